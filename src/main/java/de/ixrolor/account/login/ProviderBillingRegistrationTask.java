/*
 * Background task that registers payment by phone bill. onPreExecute shows the spinner and stores
 * PROVIDER_BILLING as paymentMethod. doInBackground saves a fresh activation code and the device
 * id, posts an ActivationRequest with the number and carrier, then waits up to twenty seconds for
 * ConfirmRegistrationTask to set the activity's registered flag. onPostExecute records the
 * outcome. If the flag is still unset, it opens VerifyCodeActivity; otherwise it leaves the screen
 * to the confirmation already shown.
 */
package de.ixrolor.account.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.resources.StringResources;
import de.ixrolor.account.BaseTicketActivity;
import de.ixrolor.account.VerifyCodeActivity;
import de.ixrolor.ticketing.model.ActivationRequest;
import de.ixrolor.ticketing.model.ParameterItem;
import de.tormetra.tafdroid.a.FileStorage;
import de.tormetra.tafdroid.d.ActivityTask;

class ProviderBillingRegistrationTask extends ActivityTask<Void, Void, Void> {

	/**
	 * url receives the first value that MobileBillingActivity.startRegistration passes, which is
	 * the id read from useridnew.dat.
	 */
	private String url = null, msisdn = null, providerId = null;

	public ProviderBillingRegistrationTask(MobileBillingActivity aContext,
			String aUrl, String aMsisdn, String aProviderId) {

		super(aContext, aContext.context);

		this.url = aUrl;
		this.msisdn = aMsisdn;
		this.providerId = aProviderId;
	}

	@Override
	protected Void doInBackground(Void... params) {

		long startTime;
		String activationCode = ((BaseTicketActivity) activity)
				.createRandomCode();
		// Saving the code before the request lets MobileBillingActivity.onRegionChanged match a
		// text that arrives while the request is still running.
		FileStorage.saveText(context, "regkey.dat", activationCode);
		String controlCode = ((BaseTicketActivity) activity).getImei();
		// controlcode.dat keeps the device id that was sent as the control code.
		FileStorage.saveText(context, "controlcode.dat", controlCode);

		ActivationRequest ar = new ActivationRequest(controlCode,
				activationCode, "PROVIDER_BILLING");
		ar.addParameter(new ParameterItem("msisdn", msisdn));
		ar.addParameter(new ParameterItem("providerID", providerId));
		String input = ar.toJson().toString();
		this.restClient = ApiRequests.createActivationRequest(url, input);

		// wait up to 20 seconds for the confirmation SMS while the receiver is active
		startTime = System.currentTimeMillis();
		// The loop spins without sleeping. It ends early once registered turns true or when no SMS
		// receiver is registered, so without a receiver it returns right after the request. With a
		// receiver and no match, it runs the full 20000 ms.
		while ((System.currentTimeMillis() - startTime) < 20000L) {
			if (((MobileBillingActivity) activity).registered == false
					&& ((MobileBillingActivity) activity).smsReceiverRegistered == true) {
			} else {
				break;
			}
		}

		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// show progress spin
		((BaseTicketActivity) activity).showProgress();
		SharedPreferences settings = ((RegionActivity) activity)
				.getSharedPreferences("ixrolor_prefs", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("paymentMethod", "PROVIDER_BILLING");
		editor.commit();
	}

	@Override
	protected void onPostExecute(Void params) {
		// Integer division on the status below accepts any 2xx code; for example 204 / 100 = 2.
		super.onPostExecute(params);
		// discard progress spin
		((BaseTicketActivity) activity).hideProgress();
		// check response
		if (restClient.getStatusCode() / 100 == 2) {
			// success
			FileStorage.saveText(context, "number.dat", msisdn);
			// number.dat and provider.dat keep the submitted values, and showProviders reads
			// number.dat to prefill the field next time.
			FileStorage.saveText(context, "provider.dat", providerId);
			// Without a confirmation during the wait, the status becomes PENDING,
			// VerifyCodeActivity opens with the success note, and this screen finishes. If
			// ConfirmRegistrationTask already ran, TRUE is written again and the screen is left
			// open for its dialog.
			if (((MobileBillingActivity) activity).registered == false) {
				FileStorage.saveText(context, "regstatus.dat", "PENDING");
				Intent intent = new Intent();
				intent.putExtra("note", context.getString(StringResources.msg_payment_registration_ok));
				intent.setClass(
						context,
						((BaseTicketActivity) activity)
								.resolveActivity(VerifyCodeActivity.class));
				((BaseTicketActivity) activity).startActivity(intent);
				((BaseTicketActivity) activity).finish();
			} else {
				FileStorage.saveText(context, "regstatus.dat", "TRUE");
			}
		} else {
			// error message
			String errormsg = ApiRequests.resolveErrorMessage(context,
					restClient.getStatusCode(), StringResources.message_unknown_error);
			// Errors use the message mapped from the status code, with message_unknown_error as
			// the default.
			showMessage(errormsg);
		}
	}

}
