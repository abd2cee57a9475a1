/*
 * Screen that shows the registration text with a next button handled by
 * RegistrationNextClickListener.
 */
package de.ixrolor.account.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

public class RegistrationTextActivity extends MainActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Layouts.registration_text);
		Button btNext = (Button) findViewById(ViewIds.Button01);
		btNext.setOnClickListener(new RegistrationNextClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from a returning activity is passed on to this screen's caller. Any other
		// result finishes without setting one, so the caller sees RESULT_CANCELED.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else {
			finish();
		}

	}
}
