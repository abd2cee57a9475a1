/*
 * Background task that confirms a mobile billing registration once an SMS with the activation code
 * has been matched. doInBackground sends the user id and registration key via
 * ApiRequests.createActivationLink. onPostExecute, on the UI thread, then does one of two things.
 * On success it records the registration and shows a dialog that leads to the main menu. On
 * failure it shows an error message. Setting the activity's registered flag is what lets a running
 * ProviderBillingRegistrationTask stop waiting.
 */
package de.ixrolor.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.resources.StringResources;
import de.ixrolor.ticketing.model.RegistrationResponse;
import de.ixrolor.ui.MainMenuActivity;
import de.tormetra.tafdroid.a.FileStorage;
import de.tormetra.tafdroid.d.ActivityTask;
import de.tormetra.tafdroid.ui.MessageDialogBuilder;

class ConfirmRegistrationTask extends ActivityTask<Void, Void, Void> {

	private String userId = null, regKey = null;

	public ConfirmRegistrationTask(Activity activity, Context context,
			String userId, String regKey) {
		super(activity, context);
		this.regKey = regKey;
		this.userId = userId;
	}

	@Override
	protected Void doInBackground(Void... params) {

		// The response is kept in the inherited restClient field because onPostExecute reads it
		// from there.
		this.restClient = ApiRequests.createActivationLink(userId, regKey);

		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected void onPostExecute(Void params) {
		super.onPostExecute(params);

		if (restClient.isSuccess()) {
			RegistrationResponse response = new RegistrationResponse();
			Log.i(this.getClass().getName(), restClient.getResponseBody());
			response.parseString(restClient.getResponseBody());
			// Marks the registration complete and stores the customer id parsed from the response
			// body. The registered flag set next is what ProviderBillingRegistrationTask checks to
			// choose between TRUE and PENDING.
			FileStorage.saveText(context, "regstatus.dat", "TRUE");
			FileStorage.saveText(context, "userid.dat", response.getCustomerId());
			((MobileBillingActivity) activity).registered = true;
			Intent intent = new Intent();
			intent.setClass(
					context,
					IxroLorApplication.getInstance().mapClass(
							MainMenuActivity.class));
			// CLEAR_TOP drops the activities above an existing main menu instance when that intent
			// is started.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(
					this.context,
					context.getString(StringResources.msg_payment_registration_ok),
					intent);
			dialogBuilder.showMessages();

		} else {
			// message_unknown_error is passed as the default text for a status code without its
			// own message.
			String errormsg = ApiRequests.resolveErrorMessage(context,
					restClient.getStatusCode(), StringResources.message_unknown_error);
			showMessage(errormsg);
		}
	}
}
