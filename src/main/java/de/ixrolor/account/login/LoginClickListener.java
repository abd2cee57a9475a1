/*
 * On click, collects the login name and password and starts login when the screen accepts them.
 */
package de.ixrolor.account.login;

import android.view.View;
import android.widget.EditText;

/**
 * Click listener for the button to start login.
 * 
 * 
 */
class LoginClickListener implements View.OnClickListener {

	final LoginOldActivity screen;

	private final EditText loginField;

	private final EditText passwordField;

	LoginClickListener(LoginOldActivity screen, EditText login,
			EditText pw) {
		this.screen = screen;
		this.loginField = login;
		this.passwordField = pw;
	}

	@Override
	public void onClick(View v) {
		String loginName = loginField.getEditableText().toString();
		
		// Removes every space, so "a b" is sent as "ab".
		loginName = loginName.replace(" ", "");
		
		final String pass1 = passwordField.getEditableText().toString();

		// The password is passed twice because checkCredentials expects an entry and its repeat;
		// this screen has no repeat field.
		if (screen.checkCredentials(loginName, pass1, pass1)) {
			screen.startLogin(loginName, pass1);
		}
	}
}
