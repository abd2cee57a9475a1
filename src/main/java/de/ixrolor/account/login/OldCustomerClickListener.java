package de.ixrolor.account.login;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for button for users that have already registered.
 * 
 * 
 */
class OldCustomerClickListener implements View.OnClickListener {

	final LoginMenuActivity screen;

	OldCustomerClickListener(LoginMenuActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(screen.context,
				screen.resolveActivity(LoginOldActivity.class));
		// Started without a result, so this screen's onActivityResult is not involved.
		screen.startActivity(intent);
	}
}
