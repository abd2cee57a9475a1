/*
 * Lets the user enter the verification code received after registering. The new user id and the
 * expected key are read from files at start, and a hint that depends on the saved payment method
 * says where the code was sent. The two buttons either submit the code or go to mobile billing
 * registration.
 */
package de.ixrolor.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

public class VerifyCodeActivity extends MainActivity {

	String userId = null;
	String regKey = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Layouts.ticket_verify_code);

		// Both values are read once here and later handed to RegisterTask by the verify button.
		userId = readFile("useridnew.dat");
		regKey = readFile("regkey.dat");
		
		 SharedPreferences sharedPref = getSharedPreferences("ixrolor_prefs", Context.MODE_PRIVATE);
		 String paymentMethod = sharedPref.getString("paymentMethod", "PROVIDER_BILLING");

		// Only PROVIDER_BILLING and CREDIT_CARD, compared ignoring case, produce a hint; any other
		// method shows none.
		if (paymentMethod.equalsIgnoreCase("PROVIDER_BILLING"))
			this.showMessage( getString( StringResources.msg_paymnet_enter_code_sms));

		else if (paymentMethod.equalsIgnoreCase("CREDIT_CARD"))
			this.showMessage( getString( StringResources.msg_paymnet_enter_code_mail));

		EditText et = (EditText) findViewById(ViewIds.ticket_verify_code_edit);

		Button verifyBtn = (Button) findViewById(ViewIds.ticket_verify_code_button);
		verifyBtn.setOnClickListener(new VerifyButtonClickListener(this, et, this));

		Button registerBtn = (Button) findViewById(ViewIds.ticket_verify_code_regbutton);
		registerBtn.setOnClickListener(new RegisterButtonClickListener(this));

	}

	final Boolean verifyCode(String enteredRegKey) {
		if (enteredRegKey.length() > 0) {
			// read the reg key from file
			String rk = readFile("regkey.dat");
			// The key file is read again at check time, and the match is exact and case-sensitive;
			// a missing file and an empty entry both show the failure message and return false.
			if (rk != null && enteredRegKey.equals(rk)) {
				// all ok
				return true;
			} else {
				this.showMessage( getString( StringResources.msg_payment_registration_failed));
				return false;
			}

		} else {
			this.showMessage( getString( StringResources.msg_payment_registration_failed));
			return false;
		}
	}
}
