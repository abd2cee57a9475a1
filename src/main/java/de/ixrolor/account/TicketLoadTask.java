/*
 * Fetches one ticket template by URL in the background for TicketPreviewActivity. On a 2xx
 * response it parses the body into a TicketTemplate, hands it to the activity and calls
 * showTicketDetails. The waiting indicator is shown before the request and hidden in both result
 * branches.
 */
package de.ixrolor.account;

import org.json.JSONObject;

import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.resources.StringResources;
import de.ixrolor.ticketing.model.TicketTemplate;
import de.tormetra.tafdroid.JsonUtil;
import de.tormetra.tafdroid.d.ActivityTask;

class TicketLoadTask extends ActivityTask<Void, Void, Void> {
	private TicketTemplate ticket=	null;
	private String url=null;
	
	public TicketLoadTask(TicketPreviewActivity activity, String urlToExternalTicket) {
		super(activity, activity.context);
		this.url=urlToExternalTicket;
	}
	@Override
	protected void onPreExecute() {
		((RegionActivity) activity).showWaiting();

		super.onPreExecute();
	}
	
	protected Void doInBackground(Void... size) {
		fetchTicket(size);
		return null;
	}

	protected void fetchTicket(Void... size) {
		// With a null url no request is made and restClient keeps its previous value.
		if(this.url != null){
			this.restClient=ApiRequests.createGetRequest(this.url);
		}
		return;
	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

	protected void handleResult(Void result) {
		super.onPostExecute(result);
		// Status divided by 100 equals 2 for any code from 200 to 299; for example, 204/100 = 2
		// and 302/100 = 3.
		if (restClient.getStatusCode()/100 == 2) {
			((RegionActivity) activity).hideWaitingDialog();
			JSONObject obj =JsonUtil.parseJsonObject(restClient.getResponseBody());
			ticket = new TicketTemplate();
			boolean ok=ticket.parseJson(obj);
			if(ok) {
				((TicketPreviewActivity) activity).ticket=	ticket;
				((TicketPreviewActivity) activity).showTicketDetails();
			} else {
				// A 2xx body that does not parse as a template also shows an error toast. The
				// message is resolved from the status code, with an unknown-error fallback.
				showToast(ApiRequests.resolveErrorMessage(context, restClient
						.getStatusCode(), StringResources.message_unknown_error), true);
			}
		}
		 else {
			((RegionActivity) activity).hideWaitingDialog();
			showToast(ApiRequests.resolveErrorMessage(context, restClient
					.getStatusCode(), StringResources.message_unknown_error), true);
		}
		
		
	}

}
