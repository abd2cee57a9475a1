package de.ixrolor.account.login;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for button to register as a new user.
 * 
 * 
 */
class NewCustomerClickListener implements View.OnClickListener {

	final LoginMenuActivity screen;

	NewCustomerClickListener(LoginMenuActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(screen.context,
				screen.resolveActivity(RegistrationTextActivity.class));
		// Started for a result so that onActivityResult here can move on after a successful
		// registration.
		screen.startActivityForResult(intent, 0);
	}
}
