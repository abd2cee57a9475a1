package de.ixrolor.account;

import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.resources.StringResources;
import de.ixrolor.ticketing.model.TicketTemplatesContainer;
import de.tormetra.tafdroid.JsonUtil;
import de.tormetra.tafdroid.d.ActivityTask;

/**
 * Loads the ticket templates of a connection from its ticket list link and hands them to
 * TicketTemplatesActivity.
 */
class TemplatesLoadTask extends ActivityTask<Void, Void, Void> {

	private String url = null;

	TemplatesLoadTask(TicketTemplatesActivity activity, String url) {
		super(activity, activity.context);
		this.url = url;
	}

	@Override
	protected void onPreExecute() {
		((RegionActivity) activity).showWaiting();
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		restClient = ApiRequests.createGetRequest(url);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		((RegionActivity) activity).hideWaitingDialog();
		if (restClient.isSuccess()) {
			((TicketTemplatesActivity) activity).templates = TicketTemplatesContainer
					.fromJson(JsonUtil.parseJsonObject(restClient.getResponseBody()));
			((TicketTemplatesActivity) activity).showTemplates();
		} else {
			showMessage(ApiRequests.resolveErrorMessage(context, restClient.getStatusCode(),
					StringResources.message_unknown_error));
		}
	}
}
