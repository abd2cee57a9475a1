/*
 * Sends the registration request for a new user, run from RegistrationActivity. doInBackground
 * posts the JSON from buildRegistrationJson to the user profile URL with a JSON content type. On
 * success, onPostExecute parses the returned profile and stores user id, phone number, login name
 * and a PENDING status in files. It then shows a dialog leading to MobileBillingActivity.
 * Otherwise it shows the error text for the status code.
 */
package de.ixrolor.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.baselib.logic.model.UserProfile;
import de.ixrolor.resources.StringResources;
import de.tormetra.tafdroid.d.ActivityTask;
import de.tormetra.tafdroid.d.RestClient;
import de.tormetra.tafdroid.a.FileStorage;
import de.tormetra.tafdroid.ui.MessageDialogBuilder;

import org.apache.http.message.BasicHeader;

/**
 * Task for processing a new user registration.
 * 
 * 
 */
class RegistrationTask extends ActivityTask<Void, Void, Void> {

	String msisdn;
	String loginName;
	String password;
	int regionId;

	public RegistrationTask(Activity activity, Context context, String msisdn,
			String loginName, final String pass1, int regionId) {
		super(activity, context);
		this.msisdn = msisdn;
		this.loginName = loginName;
		this.password = pass1;
		this.regionId = regionId;
	}

	/**
	 * Send the registration request to the server.
	 */
	@Override
	protected Void doInBackground(Void... parameter) {
		restClient = new RestClient();
		// This cast ties the task to a RegistrationActivity; any other activity throws
		// ClassCastException here.
		final String postData = ((RegistrationActivity) activity)
				.buildRegistrationJson(msisdn, loginName, password, regionId);

		restClient.setBody(postData);
		final BasicHeader h = new BasicHeader("Content-Type", "application/json");
		restClient.addHeader(h);
		restClient.send(ApiRequests.getUserProfilesUrl(), "post");
		return null;
	}

	/**
	 * Shows the waiting dialog on the UI thread before the request; onPostExecute hides it first
	 * in both outcomes.
	 */
	@Override
	protected void onPreExecute() {
		((RegionActivity) activity).showWaiting();
	}

	@Override
	protected void onPostExecute(Void result) {
		((RegionActivity) activity).hideWaitingDialog();
		if (restClient.isSuccess()) {
			final UserProfile userProfile = new UserProfile();
			userProfile.parseJson(restClient.responseBody);

			// Save user id to file
			FileStorage.saveText(context,
					"useridnew.dat",
					String.valueOf(userProfile.getUserId()));

			// These files are read later: number.dat and username.dat by ResetClickListener,
			// useridnew.dat by PaymentConfigActivity and ChangePinTask.
			FileStorage.saveText(context,
					"number.dat",
					String.valueOf(userProfile.getMsisdn()));

			FileStorage.saveText(context,
					"username.dat",
					String.valueOf(userProfile.getLoginName()));

			// PasswordResetActivity hides its phone field only for TRUE, so PENDING keeps that
			// field visible.
			FileStorage.saveText(context,
					"regstatus.dat",
					"PENDING");

			Intent intent = new Intent();
			intent.setClass(
					context,
					((RegionActivity) activity)
							.resolveActivity(MobileBillingActivity.class));

			final String message = "Sie sind erfolgreich angemeldet und müssen nun Ihre Zahlungsdaten eingeben, damit Sie endgültig für den Ticketkauf freigeschaltet sind.";
			new MessageDialogBuilder(context, message, intent)
					.showMessages();
		} else {
			showMessage(ApiRequests.resolveErrorMessage(context,
					restClient.getStatusCode(),
					StringResources.message_unknown_error));
		}
	}

}
