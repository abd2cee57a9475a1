/*
 * Chooses the identifier a password reset is requested for. When the screen needs a phone number,
 * it sends the typed number as is. Otherwise it uses the stored login name, and falls back to the
 * stored phone number.
 */
package de.ixrolor.account;

import android.view.View;
import android.widget.EditText;

/**
 * Click listener for the password reset screen.
 * 
 */
class ResetClickListener implements View.OnClickListener {

	final PasswordResetActivity screen;
	private final EditText phoneField;

	ResetClickListener(PasswordResetActivity screen, EditText phoneField) {
		this.screen = screen;
		this.phoneField = phoneField;
	}

	@Override
	public void onClick(View v) {
		if (screen.needsPhoneNumber) {
			screen.startReset(phoneField.getText().toString());
		} else {
			String telefon = "";
			String benutzername = "";
			if (screen.readFile("number.dat") != null) {
				telefon = screen.readFile("number.dat");
			}
			if (screen.readFile("username.dat") != null) {
				benutzername = screen.readFile("username.dat");
			}

			// The login name wins whenever both are stored. If neither file holds text, no request
			// starts and the click does nothing.
			if (benutzername.length() != 0 && telefon.length() != 0) {
				// Login-Name wird vorgezogen
				screen.startReset(benutzername);
			} else if (benutzername.length() != 0) {
				screen.startReset(benutzername);
			} else if (telefon.length() != 0) {
				screen.startReset(telefon);
			}
		}
	}
}
