/*
 * Opens the registration screen for a new customer from the text screen, for a result rather than
 * by a plain start.
 */
package de.ixrolor.account.login;

import android.content.Intent;
import android.view.View;

class RegistrationNextClickListener implements View.OnClickListener {
	final RegistrationTextActivity registrationTextActivity;

	RegistrationNextClickListener(
			RegistrationTextActivity registrationTextActivity) {
		this.registrationTextActivity = registrationTextActivity;
	}

	@Override
	public void onClick(View v) {
		// The target class comes from the text screen's resolveActivity rather than naming
		// RegistrationActivity directly.
		Intent myIntent = new Intent(registrationTextActivity.context,
				registrationTextActivity
						.resolveActivity(RegistrationActivity.class));
		myIntent.putExtra("NEW_CUSTOMER", true);
		// Request code 0. RegistrationTextActivity.onActivityResult ignores it and checks only
		// resultCode.
		registrationTextActivity.startActivityForResult(myIntent, 0);
	}
}
