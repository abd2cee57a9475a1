/*
 * Lets the user choose between registering as a new customer and logging in as an existing one.
 * The new-customer path starts registration for a result with request code 0. When a launched
 * activity returns RESULT_OK, this menu finishes and opens the tab menu.
 */
package de.ixrolor.account.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ticketing.account.TabMenuActivity;

public class LoginMenuActivity extends MainActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.login_menu);

		final Button btnneu = (Button) findViewById(ViewIds.btn_newcustomer);
		btnneu.setOnClickListener(new NewCustomerClickListener(this));

		final Button btnbestaetigt = (Button) findViewById(ViewIds.btn_oldcustomer);
		btnbestaetigt.setOnClickListener(new OldCustomerClickListener(this));
	}

	/**
	 * Only resultCode is checked, not requestCode. The old-customer screen is started without a
	 * result, so only the registration path leads here.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			LoginMenuActivity.this.finish();

			Intent i = new Intent();
			i.setClass(context, TabMenuActivity.class);
			startActivity(i);
		}
	}
}
