/*
 * Activity showing an HTML info text with OK and cancel buttons. A single wrong-password alert is
 * built when the activity is created. It is handed both to the OK button's listener and to the
 * retry listener on the alert's own positive button, so both work with the same dialog instance.
 * isPasswordAllowed grants access without reading any state. setTestVersionPW stores a given
 * string under a fixed key in the default shared preferences.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.Button;

import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.StringIds;

/**
 * Activity asking the user for a password
 */
public class PasswordQuery extends Activity {
	/**
	 * Key under which setTestVersionPW stores the string.
	 */
	private static String passwordKey = "TestUserPassword";
	static int maxPasswordTries = 3;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(Layout.password_dialog);

		final WebView wv = (WebView) findViewById(Id.info_text);
		wv.loadDataWithBaseURL(null, getResources().getString(StringIds.password_infotext), "text/html", "utf-8", null);

		// The alert is only configured here; showing it is left to the listeners that receive it.
		final AlertDialog aDialog = new AlertDialog.Builder(this).create();
		aDialog.setMessage(getResources().getString(StringIds.password_false));
		aDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(android.R.string.ok), new PasswordRetryListener(this, aDialog));

		((Button) findViewById(Id.button_ok)).setOnClickListener(new PasswordConfirmListener(this, aDialog));

		((Button) findViewById(Id.button_cancel)).setOnClickListener(new PasswordCancelListener(this));
	}

	/**
	 * Returns whether the user can use "smartway"
	 * 
	 * @param context
	 *            the context
	 * 
	 * @return always true
	 */
	public static boolean isPasswordAllowed(final Context context) {
		return true;
	}

	void setTestVersionPW(String tmp) {
		// Uses the default shared preferences, not the "de.tormetra.smartway.prefs" file used
		// elsewhere. commit writes synchronously.
		final SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		final SharedPreferences.Editor edit = preference.edit();
		edit.putString(passwordKey, tmp);
		edit.commit();
	}
}
