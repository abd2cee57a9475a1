/*
 * On click, reads the phone number, login name and both password entries, and starts registration
 * with whichever identifiers are filled in; at least one is required.
 */
package de.ixrolor.account.login;

import android.view.View;
import android.widget.EditText;

import de.ixrolor.resources.StringResources;

/**
 * Click listener for the button to start registration.
 * 
 * 
 */
class RegistrationClickListener implements View.OnClickListener {

	final RegistrationActivity screen;

	private final EditText passwordField;

	private final EditText repeatField;

	RegistrationClickListener(RegistrationActivity screen, EditText pw,
			EditText pwrepeat) {
		this.screen = screen;
		this.passwordField = pw;
		this.repeatField = pwrepeat;
	}

	@Override
	public void onClick(View v) {
		String msisdn = screen.msisdnField.getEditableText().toString();
		final String loginName = screen.loginNameField.getEditableText()
				.toString();
		// Spaces are removed from the phone number only, so "12 34" becomes "1234"; the login name
		// keeps its spaces.
		msisdn = msisdn.replace(" ", "");

		final String pass1 = passwordField.getEditableText().toString();
		final String pass2 = repeatField.getEditableText().toString();

		// checkCredentials looks only at the passwords, so every call below gives the same result.
		// The branches differ only in which identifiers may be empty when passed on.
		if (msisdn.length() != 0 && loginName.length() != 0) {
			if (screen.checkCredentials(msisdn, pass1, pass2, true)
					&& screen.checkCredentials(loginName, pass1, pass2, false)) {
				screen.startRegistration(msisdn, loginName, pass1);
			}
		} else if (msisdn.length() != 0 && loginName.length() == 0) {
			if (screen.checkCredentials(msisdn, pass1, pass2, true)) {
				screen.startRegistration(msisdn, loginName, pass1);
			}
		} else if (msisdn.length() == 0 && loginName.length() != 0) {
			if (screen.checkCredentials(loginName, pass1, pass2, false)) {
				screen.startRegistration(msisdn, loginName, pass1);
			}
		} else {
			// Both fields are empty here, so a message is shown and nothing is sent.
			screen.showMessage(screen
					.getString(StringResources.msg_only_one_login));
		}
	}
}
