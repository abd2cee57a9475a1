/*
 * Carries out a purchase in the background with two authenticated requests. First it POSTs the
 * order JSON from the BuyScreenActivity intent to the payment orders URL for the region; if that
 * succeeds, it PUTs a controlCode to the receipt link of the returned ticket. ticketCreated
 * records that the first request succeeded, and purchased that both did. On the UI thread,
 * handleResult uses these flags to finish the purchase, to send the user to the ticket list with a
 * notice that the buy was not confirmed, or to show an error.
 */
package de.ixrolor.account;

import android.content.Intent;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.StringResources;
import de.ixrolor.ticketing.model.TicketContainerResponse;
import de.tormetra.tafdroid.LogUtil;
import de.tormetra.tafdroid.a.FileStorage;
import de.tormetra.tafdroid.d.ActivityTask;
import de.tormetra.tafdroid.ui.MessageDialogBuilder;

class PurchaseTask extends ActivityTask<Void, Void, Void> {

	/**
	 * Connect and read timeouts, passed to both requests.
	 */
	private final int connectTimeout = 60000;
	private final int readTimeout = 25000;

	private String password = null;
	private String orderJson = null;
	private TicketContainerResponse ticket = null;
	private String url = null;
	private boolean ticketCreated = false;
	
	boolean purchased=false;


	public PurchaseTask(BuyScreenActivity activity, String url, String pw) {	
		super(activity, activity.context);
		this.password = pw;
		// Holds the region string passed in by BuyScreenActivity, which is put into the payment
		// orders URL format.
		this.url = url;
		// The order is read from the intent once, here; purchase later overwrites orderJson with
		// the PUT body.
		this.orderJson = activity.getIntent().getStringExtra("order");
	}

	protected Void doInBackground(Void... size) {
		purchase(size);
		return null;
	}

	protected void purchase(Void... size) {
		// create full url
		String urlpath = String.format(ApiRequests.getPaymentOrdersUrl(),
				this.url);

		String userId = FileStorage.loadText(context, "userid.dat");
		Log.i("RequestBody", this.orderJson);

		// The user is the content of userid.dat, and the password is the one typed on the buy
		// screen.
		this.restClient = ApiRequests.createPagedAuthRequest(urlpath, "post", this.orderJson,
				userId, this.password,
				Integer.valueOf(connectTimeout), Integer.valueOf(
						readTimeout));

		if (this.restClient.isSuccess()) {
			
			ticketCreated = true;
			
			// The response is a JSON array parsed into the ticket container; its receipt link is
			// the target of the confirming PUT.
			JSONArray arr = this.restClient.getJsonArray();
			LogUtil.log("Ticket after buy", this.restClient.getResponseBody());
			this.ticket = new TicketContainerResponse();
			this.ticket.parseTicketArray(arr);

			String urlPut = this.ticket.getReceiptLink();
			
			JSONObject s = new JSONObject();
			// The device id is sent as controlCode. A JSONException is only logged, and the PUT
			// goes ahead with the object as built so far.
			String IMEI = ((RegionActivity) this.activity).getImei();
			
			try {
				s.put("controlCode", IMEI);
			} catch (JSONException e) {
				LogUtil.logWithContext(context, "JSONException", "");
			}
			
			this.orderJson = s.toString();
			this.restClient = ApiRequests.createPagedAuthRequest(urlPut, "put", this.orderJson,
					userId, this.password,
					Integer.valueOf(connectTimeout), Integer.valueOf(
							readTimeout));
			
			 // purchased becomes true only when both the POST and this PUT succeed.
			 if(this.restClient.isSuccess()){
				 purchased=true;
			 }
		}
		
		
	}

	

	protected void onPreExecute() {
		super.onPreExecute();
		((BaseTicketActivity) this.activity).showWaiting();
	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

	protected void handleResult(Void result) {
		super.onPostExecute(result);
		
		((BaseTicketActivity) this.activity).hideWaitingDialog();
		if(purchased){
			((BuyScreenActivity) this.activity).ticket = this.ticket;
			((BuyScreenActivity) this.activity).finishPurchase();
			// The counter key is the retailChannel of the original order; if the order JSON fails
			// to parse, nothing is counted.
			String order = this.activity.getIntent().getStringExtra("order");
			try {
				JSONObject obj = new JSONObject(order);
				((MainActivity) this.activity).incrementCounter(obj.getString("retailChannel"));
			} catch (JSONException e) {
				
			}

		} else if (this.ticketCreated) {
			// purchase ok aber posting nicht:
				// Ticketeinkauf wurde nicht quittiert
				FileStorage.saveText(context, "mytickets_update.dat", "false");
				// The ticket was created but the receipt PUT failed. The update flag is reset, and
				// the dialog leads to MyTicketsActivity.
				Intent i = new Intent(context, IxroLorApplication.getInstance().mapClass(MyTicketsActivity.class));
				String msg = context.getString(StringResources.msg_payment_no_buy_confirmation);
				new MessageDialogBuilder(context, msg, i).showMessages(); 
		} else {
			// Neither step succeeded, so only a generic payment error is shown; the next buy press
			// starts a fresh attempt.
			showMessage( context.getString(StringResources.msg_paymenterror_buy_unknown));
		}
	}

}
