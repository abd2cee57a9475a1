/*
 * Background task that registers a credit card as payment method. onPreExecute shows the progress
 * spinner and stores CREDIT_CARD as paymentMethod in the ixrolor_prefs preferences. doInBackground
 * creates a random activation code, saves it to regkey.dat, and posts an ActivationRequest with
 * the card and contact fields to the given url. onPostExecute hides the spinner and either moves
 * on to VerifyCodeActivity or shows an error. The activity must be a PaymentConfigActivity that is
 * also a BaseTicketActivity and a RegionActivity, because the phases cast it to those types.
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

class CreditCardRegistrationTask extends ActivityTask<Void, Void, Void> {

	/**
	 * Raw form values as handed over by the constructor; none of them is checked in this class.
	 */
	private String firstName = null, lastName = null, cardHolder = null,
			cardType = null, url = null, email = null, cardNumber = null,
			cvv = null, expiryMonth, expiryYear;

	public CreditCardRegistrationTask(PaymentConfigActivity aContext,
			String aUrl, String fName, String lName, String cHolder,
			String cType, String aEmail, String cNumber, String cvv,
			String eMonth, String eYear) {

		// The activity's own context field supplies the Context used for file storage and string
		// lookups.
		super(aContext, aContext.context);

		this.url = aUrl;
		this.firstName = fName;
		this.lastName = lName;
		this.cardHolder = cHolder;
		this.cardType = cType;
		this.cardNumber = cNumber;
		this.email = aEmail;
		this.cvv = cvv;
		this.expiryMonth = eMonth;
		this.expiryYear = eYear;
	}

	@Override
	protected Void doInBackground(Void... params) {

		// The code is written to regkey.dat before sending, which is the same file
		// MobileBillingActivity reads when matching incoming text.
		String activationCode = ((BaseTicketActivity) activity)
				.createRandomCode();
		FileStorage.saveText(context, "regkey.dat", activationCode);
		// The device identifier from getImei serves as the control code of the request.
		String controlCode = ((BaseTicketActivity) activity).getImei();
		ActivationRequest ar = new ActivationRequest(controlCode,
				activationCode, "CREDIT_CARD");
		ar.addParameter(new ParameterItem("cardNumber", cardNumber));
		ar.addParameter(new ParameterItem("firstname", firstName));
		ar.addParameter(new ParameterItem("lastname", lastName));
		ar.addParameter(new ParameterItem("cardHolder", cardHolder));
		ar.addParameter(new ParameterItem("cardType", cardType));
		ar.addParameter(new ParameterItem("cv2", cvv));
		ar.addParameter(new ParameterItem("email", email));
		ar.addParameter(new ParameterItem("cardExpiryMonth", expiryMonth));
		ar.addParameter(new ParameterItem("cardExpiryYear", expiryYear));
		// The request body is the JSON form of the ActivationRequest, so keys such as cv2 and
		// cardExpiryMonth are the names the server receives.
		String input = ar.toJson().toString();
		this.restClient = ApiRequests.createActivationRequest(url, input);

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
		editor.putString("paymentMethod", "CREDIT_CARD");
		// commit writes synchronously on the UI thread, so the preference is stored before
		// doInBackground starts.
		editor.commit();

	}

	@Override
	protected void onPostExecute(Void params) {
		// The status check below uses integer division, so any 2xx counts as success: for example
		// 201 / 100 = 2, while 302 / 100 = 3 goes to the error branch.
		super.onPostExecute(params);
		// discard progress spin
		((BaseTicketActivity) activity).hideProgress();
		// check response
		if (restClient.getStatusCode() / 100 == 2) {
			// success
			Intent intent = new Intent();
			// The confirmation text travels as the note extra. The payment config screen is
			// finished after the new screen starts, so back navigation does not return to it.
			intent.putExtra(
					"note",
					context.getString(StringResources.msg_payment_registration_creditcard_ok));
			intent.setClass(context, ((BaseTicketActivity) activity)
					.resolveActivity(VerifyCodeActivity.class));

			((BaseTicketActivity) activity).startActivity(intent);

			((BaseTicketActivity) activity).finish();
		} else {
			// message_unknown_error is the default text when the status code has no specific
			// message.
			String errormsg = ApiRequests.resolveErrorMessage(context,
					restClient.getStatusCode(), StringResources.message_unknown_error);
			showMessage(errormsg);
		}
	}

}
