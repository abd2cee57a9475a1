/*
 * Registration screen for new users. It takes a phone number, a login name or both, plus a
 * password typed twice. onCreate reads the region id and keeps the phone and login fields in
 * package fields that RegistrationClickListener reads directly. The listener validates the input
 * and calls startRegistration, which runs a RegistrationTask unless one is in progress.
 * buildRegistrationJson builds the body that task posts.
 */
package de.ixrolor.account.login;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.account.BaseTicketActivity;

/**
 * Handles new user registrations.
 * 
 * 
 */
public class RegistrationActivity extends BaseTicketActivity {

	/**
	 * Package-visible so that RegistrationClickListener can read them; set only in onCreate.
	 */
	EditText msisdnField;
	EditText loginNameField;

	private RegistrationTask registrationTask;

	private int regionId;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.login_new);

		// Throws NumberFormatException when region_id.dat is missing (null) or not a number.
		regionId = Integer.valueOf(readFile("region_id.dat"));

		final EditText telephone = (EditText) findViewById(ViewIds.et_login_msisdn);
		final EditText username = (EditText) findViewById(ViewIds.et_login_username);
		final EditText pw = (EditText) findViewById(ViewIds.et_password);
		final EditText pwrepeat = (EditText) findViewById(ViewIds.et_password_repeat);
		msisdnField = telephone;
		loginNameField = username;

		final Button btn = (Button) findViewById(ViewIds.btn_registration);
		btn.setOnClickListener(new RegistrationClickListener(this, pw,
				pwrepeat));
	}

	/**
	 * loginName and isMsisdn are not used; validatePasswords alone decides.
	 */
	boolean checkCredentials(String loginName, final String pass1,
			final String pass2, final Boolean isMsisdn) {
		if (!validatePasswords(pass1, pass2)) {
			return false;
		}
		return true;
	}

	/**
	 * A pending or running task blocks a second registration request.
	 */
	final void startRegistration(final String msisdn, final String loginName,
			final String pass1) {
		if (registrationTask == null
				|| registrationTask.getStatus() == AsyncTask.Status.FINISHED) {
			registrationTask = new RegistrationTask(this, this, msisdn,
					loginName, pass1, regionId);
			registrationTask.execute();
		}
	}

	/**
	 * Build JSON String for registration request
	 */
	protected String buildRegistrationJson(String msisdn, String loginName,
			String pass1, int regionId) {
		final JSONObject request = new JSONObject();
		try {
			// Empty identifiers are left out of the JSON. For example, msisdn "" with loginName
			// "user1" yields only the keys loginName, currentRegion and password.
			if (msisdn.length() != 0) {
				request.put("msisdn", msisdn);
			}
			if (loginName.length() != 0) {
				request.put("loginName", loginName);
			}
			request.put("currentRegion", regionId);
			request.put("password", pass1);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}

}
