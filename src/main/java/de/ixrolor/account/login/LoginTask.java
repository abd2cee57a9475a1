/*
 * Sends the login request for an existing user, run from LoginOldActivity. doInBackground either
 * fetches the user profile URL with an authorization header of name and password joined by a
 * colon, or posts a JSON body built by the activity to the same URL. On success, onPostExecute
 * parses the returned profile and stores user id, phone number, login name and a PENDING status in
 * files. It then shows a dialog leading to MobileBillingActivity. On failure it shows the error
 * text resolved from the status code.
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
 * Task for processing the login of an already registered user.
 * 
 * 
 */
class LoginTask extends ActivityTask<Void, Void, Void> {

	String loginName;
	String password;
	int regionId;
	/**
	 * Set from a primitive in the constructor, so the comparison with false in doInBackground
	 * never unboxes null.
	 */
	Boolean useJsonLogin;

	public LoginTask(Activity activity, Context context, String loginName,
			final String pass1, int regionId, boolean useJsonLogin) {
		super(activity, context);
		this.loginName = loginName;
		this.password = pass1;
		this.useJsonLogin = useJsonLogin;
		this.regionId = regionId;
	}

	/**
	 * Send the login request to the server.
	 */
	@Override
	protected Void doInBackground(Void... parameter) {
		if (useJsonLogin == false) {
			restClient = new RestClient();
			// The header value is plain name:password text; for example, login "user1" with
			// password "pw" gives "user1:pw".
			BasicHeader h = new BasicHeader("authorization", loginName + ":"
					+ password);
			restClient.addHeader(h);
			restClient.fetch(ApiRequests.getUserProfilesUrl());
		} else {
			restClient = new RestClient();
			// This cast means the JSON path works only when the task was created by a
			// LoginOldActivity.
			String postData = ((LoginOldActivity) activity)
					.buildLoginJson(loginName, password, regionId);

			restClient.setBody(postData);
			BasicHeader h = new BasicHeader("Content-Type", "application/json");
			restClient.addHeader(h);
			restClient.send(ApiRequests.getUserProfilesUrl(), "post");
		}
		return null;
	}

	/**
	 * Runs on the UI thread before doInBackground, so the waiting dialog is up while the request
	 * runs.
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
			// If getMsisdn or getLoginName returns null, String.valueOf below stores the text
			// "null" in the file.
			userProfile.parseJson(restClient.responseBody);

			// Save user id to file
			FileStorage.saveText(context,
					"useridnew.dat",
					String.valueOf(userProfile.getUserId()));

			FileStorage.saveText(context,
					"number.dat",
					String.valueOf(userProfile.getMsisdn()));

			FileStorage.saveText(context,
					"username.dat",
					String.valueOf(userProfile.getLoginName()));

			// PENDING is not TRUE, so PasswordResetActivity still shows its phone number field
			// after this login.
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
