/*
 * Loads the user's tickets in the background for MyTicketsActivity. It first reads the cached
 * tickets.dat, then asks the server using the user id and device id, and on success replaces both
 * the list and the cache. handleResult hands the resulting list to the activity, shows a payment
 * notice when more tickets are reported available, and calls refreshView, which also reports a
 * failed request.
 */
package de.ixrolor.account;

import org.json.JSONArray;

import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.resources.StringResources;
import de.ixrolor.ticketing.model.TicketListContainer;
import de.tormetra.tafdroid.JsonUtil;
import de.tormetra.tafdroid.a.FileStorage;
import de.tormetra.tafdroid.d.ActivityTask;

class TicketsLoadTask extends ActivityTask<Void, Void, Void> {

	private String url = null;

	/**
	 * Copied into MyTicketsActivity by handleResult, or read there directly when the task finished
	 * before reattachment.
	 */
	TicketListContainer ticketList = null;
	
	/**
	 * Set when the synced list reports that more tickets are available; it triggers the payment
	 * notice.
	 */
	boolean paymentError = false;

	public TicketsLoadTask(MyTicketsActivity activity, String urlRegionExt) {
		super(activity, activity.context);
		this.url = urlRegionExt;
	}

	@Override
	protected void onPreExecute() {
		((RegionActivity) activity).showWaiting();

		super.onPreExecute();
	}

	protected Void doInBackground(Void... size) {
		fetchTickets(size);
		return null;
	}

	protected void fetchTickets(Void... size) {
		// The cached list remains the result when the server answers with a failure other than 401
		// or 403.
		String ticketsString = FileStorage.loadText(context, "tickets.dat");
		JSONArray array = JsonUtil.parseJsonArray(ticketsString);
		if (array != null) {
			this.ticketList = TicketListContainer.fromArray(array);
		}

		syncTickets();

	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

	protected void handleResult(Void result) {
		super.onPostExecute(result);
		((RegionActivity) activity).hideWaitingDialog();
		((MyTicketsActivity) activity).ticketList = this.ticketList;
		if (paymentError) {
			((MyTicketsActivity) activity).showMessage(context.getString(StringResources.msg_paymenterror_1));
		}
		((MyTicketsActivity) activity).refreshView();
	}

	/**
	 * needs authentication, so it sends the user id and the device id
	 */
	private void syncTickets() {
		String userId = FileStorage.loadText(context, "userid.dat");
		String IMEI = ((RegionActivity) activity).getImei();

		this.restClient = ApiRequests.createTicketsRequest(this.url, userId, IMEI);

		// On a 2xx response, the raw body overwrites the cache and the update flag becomes true.
		if (this.getRestClient().getStatusCode() / 100 == 2) {
			JSONArray json = this.restClient.getJsonArray();
			this.ticketList = TicketListContainer.fromArray(json);

			FileStorage.saveText(context, "tickets.dat", this.restClient.getResponseBody());
			FileStorage.saveText(context, "mytickets_update.dat", "true");

			if (ticketList.isMoreTicketsAvailable()) {
				this.paymentError = true;
			}

		} else if ((this.restClient.getStatusCode() == 401) || (this.restClient.getStatusCode() == 403)) {
			// An authorization failure drops both the cached list and the cache file, so no old
			// tickets are shown.
			this.ticketList = null;
			FileStorage.saveText(context, "tickets.dat", "");
		} 
	}
}
