/*
 * Registers the user's payment provider for ProviderActivity. The waiting indicator is shown
 * first, the request runs off the UI thread, and the result is handled back on it. The mobile
 * number, the activity's PIN and the password are packed into a JSON secret and sent together with
 * the user ID stored in "userid.dat".
 */
package de.ixrolor.account;

import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.resources.StringResources;
import de.ixrolor.ticketing.model.ProviderContainer;
import de.tormetra.tafdroid.a.FileStorage;
import de.tormetra.tafdroid.d.ActivityTask;

/**
 * Handles the Login Logic
 */
// TODO: why username and not accountname?
class LoginTask extends ActivityTask<Void, Void, Void> {
	private String userName = null;
	private String mobileNumber = null;
	private String password = null;

	public LoginTask(ProviderActivity providerActivity, String userName,
			String mobileNumber, String password) {
		super(providerActivity, providerActivity.context);
		this.userName = userName;
		this.mobileNumber = mobileNumber;
		this.password = password;
	}

	@Override
	protected void onPreExecute() {
		((RegionActivity) activity).showWaiting();
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... param) {
		String pin = ((ProviderActivity) activity).getPin();
		String ticketSecret = new ProviderContainer(mobileNumber, pin, password).toJson().toString();

		String userId = FileStorage.loadText(context, "userid.dat");
		// The inherited restClient field carries the response from doInBackground to
		// onPostExecute.
		restClient =  ApiRequests.createPaymentProviderRequest(userName, ticketSecret, userId, password);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		((RegionActivity) activity).hideWaitingDialog();

		// Success lets ProviderActivity persist the provider; otherwise the message is picked from
		// the status code, with the unknown-error text as fallback.
		if (restClient.isSuccess()) {
			((ProviderActivity) activity).saveProvider();
		} else {
			showMessage(ApiRequests.resolveErrorMessage(context, restClient.getStatusCode(),
					StringResources.message_unknown_error));
		}
	}
}
