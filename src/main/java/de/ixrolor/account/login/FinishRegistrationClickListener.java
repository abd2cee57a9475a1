/*
 * Click handler that reads the phone number and the chosen carrier from the mobile billing form.
 * It rewrites leading 01, 4901 and +491 forms of the number to a 491 prefix. It then passes both
 * values to MobileBillingActivity.startRegistration, unless the placeholder carrier is still
 * selected.
 */
package de.ixrolor.account.login;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

import de.ixrolor.baselib.logic.model.Operator;
import de.ixrolor.resources.StringResources;

class FinishRegistrationClickListener implements View.OnClickListener {

	final MobileBillingActivity mobileBillingActivity;
	private final EditText numberInput;
	private final Spinner providerSpinner;
	private final ArrayList providers;

	FinishRegistrationClickListener(

	MobileBillingActivity aContext, EditText et, Spinner spinner,
			ArrayList items) {
		this.mobileBillingActivity = aContext;
		this.numberInput = et;
		this.providerSpinner = spinner;
		this.providers = items;
	}

	@Override
	public void onClick(View v) {

		// Worked example: "0171 234 567" loses its spaces to "0171234567", and the first branch
		// makes it "49171234567". "+49 171 234" becomes "+49171234", and the third branch strips
		// the plus. Only spaces are removed; other separators stay.
		String msisdn = numberInput.getEditableText().toString();
		msisdn = msisdn.replaceAll(" ", "");
		if (msisdn.startsWith("01")) {
			msisdn = msisdn.replaceFirst("0", "49");
		}

		if (msisdn.startsWith("4901")) {
			msisdn = msisdn.replaceFirst("4901", "491");
		}

		if (msisdn.startsWith("+491")) {
			msisdn = msisdn.replaceFirst("\\+", "");
		}
		// The spinner position indexes the providers list directly. This works because
		// showProviders built the spinner items from the same list in the same order, with the
		// placeholder first.
		int pos = providerSpinner.getSelectedItemPosition();
		String providerId = ((Operator) providers.get(pos)).getOperator();

		// "-1" is the id that LoadProvidersTask gives the placeholder entry at position 0.
		if (providerId == "-1") {
			mobileBillingActivity
					.showMessage(mobileBillingActivity
							.getString(StringResources.msg_err_select_provider));
		} else {
			mobileBillingActivity.startRegistration(msisdn, providerId);
		}
	}
}
