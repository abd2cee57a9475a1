package de.ixrolor.account;

import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.resources.StringResources;
import de.ixrolor.ticketing.model.PasswordContainer;
import de.tormetra.tafdroid.d.ActivityTask;
import de.tormetra.tafdroid.a.FileStorage;

/**
 * Task for sending a PIN change request to the server.
 * 
 * 
 */
class ChangePinTask extends ActivityTask<Void, Void, Void> {

	/**
	 * All three values are fixed at construction and read only in doInBackground.
	 */
	private String accountId = null;
	private String oldPin = null;
	private String newPin = null;

	public ChangePinTask(final PinMenuActivity activity,
			final String accountId, final String oldPin, final String newPin) {
		super(activity, activity.context);
		this.accountId = accountId;
		this.oldPin = oldPin;
		this.newPin = newPin;
	}

	/**
	 * Before sending the server request, show the waiting dialog.
	 */
	@Override
	protected void onPreExecute() {
		((RegionActivity) activity).showWaiting();
		super.onPreExecute();
	}

	/**
	 * Build the JSON data and create the PIN change request.
	 */
	@Override
	protected Void doInBackground(Void... parameter) {
		// The request body carries both PINs plus the device IMEI.
		final String imei = ((BaseTicketActivity) activity).getImei();
		// PIN request data
		final PasswordContainer oldplusnewpin = new PasswordContainer(
				oldPin, newPin, imei);
		final String jsonData = oldplusnewpin.toJson().toString();
		// useridnew.dat is written by RegistrationTask and LoginTask after a successful server
		// response.
		final String userId = FileStorage.loadText(context,
				"useridnew.dat");
		// onPostExecute reads restClient, so this assignment must happen on every path.
		restClient = ApiRequests.createPasswordRequest(accountId, jsonData, userId, oldPin);
		return null;
	}

	/**
	 * Show the response in a message box.
	 */
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		((RegionActivity) activity).hideWaitingDialog();
		// Integer division groups status codes by class, e.g. 204 / 100 == 2.
		if (restClient.getStatusCode() / 100 == 2)
			((PinMenuActivity) activity).showPasswordError();
		else
			showMessage(ApiRequests.resolveErrorMessage(context,
					restClient.getStatusCode(),
					StringResources.message_unknown_error));
	}

}
