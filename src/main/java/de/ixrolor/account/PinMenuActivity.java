/*
 * Hosts the PIN change form. The button's PinMenuClickListener checks the new PINs and calls
 * changePin, which starts a ChangePinTask for the current region unless one is still running.
 * showPasswordError shows a fixed result message; ChangePinTask calls it when the server answers
 * with a 2xx status.
 */
package de.ixrolor.account;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

/**
 * Menu for PIN change.
 * 
 * 
 */
public class PinMenuActivity extends BaseTicketActivity {

	private ChangePinTask pinTask;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.pin_menu);
		setupButton();
	}

	private void setupButton() {
		final Button button = (Button) findViewById(ViewIds.pin_menu_button);
		button.setOnClickListener(new PinMenuClickListener(this));
	}

	final void changePin(final String oldPin, final String newPin) {
		if (pinTask == null || pinTask.getStatus() == AsyncTask.Status.FINISHED) {
			pinTask = new ChangePinTask(this, region, oldPin, newPin);
			pinTask.execute();
		}
	}

	final void showPasswordError() {
		showResultMessage(
				getString(StringResources.msg_payment_50_password), -1);
	}

}
