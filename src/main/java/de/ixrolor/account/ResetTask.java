package de.ixrolor.account;

import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.baselib.logic.RegionActivity;
import de.tormetra.tafdroid.d.ActivityTask;

/**
 * Task for transmitting a password reset request to the server.
 * 
 */
class ResetTask extends ActivityTask<Void, Void, Void> {

	/**
	 * Holds either a login name or a phone number, whichever the caller chose.
	 */
	private String phoneNumber = null;

	/**
	 * Constructor with necessary arguments.
	 * 
	 * @param activity
	 *            Calling activity.
	 * @param phoneNumber
	 *            Login name or phone number.
	 */
	public ResetTask(PasswordResetActivity activity, String phoneNumber) {
		super(activity, activity.context);
		this.phoneNumber = phoneNumber;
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
	 * Send the password reset request to the server.
	 */
	@Override
	protected Void doInBackground(Void... parameter) {
		// showResetResult reads this client from the task, so it must be set before onPostExecute
		// runs.
		setRestClient(ApiRequests.createPasswordResetRequest(phoneNumber));
		return null;
	}

	/**
	 * After the server request, update the GUI.
	 */
	@Override
	protected void onPostExecute(Void result) {
		((RegionActivity) activity).hideWaitingDialog();
		((PasswordResetActivity) activity).showResetResult(getRestClient()
				.getStatusCode());
		// The waiting dialog is hidden before the result dialog is shown, so the two never
		// overlap.
		super.onPostExecute(result);
	}
	
	

}
