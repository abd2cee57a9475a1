/*
 * Runs the product-groups request for one region. The waiting dialog opens before the background
 * work; afterwards, on the UI thread, it closes, and then either the parsed list is stored on the
 * TabMenuActivity and shown, or an error message appears.
 */
package de.ixrolor.ticketing.account;

import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.resources.StringResources;
import de.ixrolor.ticketing.model.TicketElement;
import de.tormetra.tafdroid.d.ActivityTask;

/**
 * Loads the product groups of the ticket catalogue of a region and hands them to TabMenuActivity.
 */
class ProductGroupsLoadTask extends ActivityTask<Void, Void, Void> {

	private String region = null;

	ProductGroupsLoadTask(TabMenuActivity activity, String region) {
		super(activity, activity.context);
		this.region = region;
	}

	@Override
	protected void onPreExecute() {
		((RegionActivity) activity).showWaiting();
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Blocks until the server answers; the client is kept in the inherited restClient for
		// onPostExecute.
		restClient = ApiRequests.createProductGroupsRequest(region);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		((RegionActivity) activity).hideWaitingDialog();
		if (restClient.isSuccess()) {
			((TabMenuActivity) activity).productGroups = TicketElement.parseList(restClient
					.getJsonArray());
			((TabMenuActivity) activity).showProductGroups();
		} else {
			// Falls back to the request-connection message for statuses that resolveErrorMessage
			// does not map.
			showMessage(ApiRequests.resolveErrorMessage(context, restClient.getStatusCode(),
					StringResources.message_request_connection_error));
		}
	}
}
