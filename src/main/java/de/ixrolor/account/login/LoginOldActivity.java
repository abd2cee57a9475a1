/*
 * Login screen for existing users. onCreate reads the region id from region_id.dat and attaches a
 * LoginClickListener to the button. The listener calls checkCredentials and then startLogin, which
 * runs a LoginTask unless one is in progress. buildLoginJson supplies the JSON body LoginTask
 * posts when JSON login is enabled; startLogin passes false, so this screen's task uses the header
 * path.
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
 * Handles the login of already registered users.
 * 
 * 
 */
public class LoginOldActivity extends BaseTicketActivity {

	private LoginTask loginTask;

	private int regionId;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.login_old);

		// Integer.valueOf throws NumberFormatException when the file is missing (null) or not a
		// number, so this screen needs a stored region id.
		regionId = Integer.valueOf(readFile("region_id.dat"));

		final EditText login = (EditText) findViewById(ViewIds.et_login);
		final EditText pw = (EditText) findViewById(ViewIds.et_password);

		final Button btn = (Button) findViewById(ViewIds.btn_registration);
		btn.setOnClickListener(new LoginClickListener(this, login,
				pw));
	}

	/**
	 * loginName is not checked; the result rests on validatePasswords alone.
	 */
	boolean checkCredentials(String loginName, final String pass1,
			final String pass2) {
		if (!validatePasswords(pass1, pass2)) {
			return false;
		}

		return true;
	}

	final void startLogin(final String loginName, final String pass1) {
		if (loginTask == null || loginTask.getStatus() == AsyncTask.Status.FINISHED) {
			loginTask = new LoginTask(this, this, loginName,
					pass1, regionId, false);
			loginTask.execute();
		}
	}

	/**
	 * Build JSON String for login request
	 */
	protected String buildLoginJson(String loginName,
			String pass1, int regionId) {
		final JSONObject request = new JSONObject();
		try {
			request.put("loginName", loginName);
			request.put("currentRegion", regionId);
			request.put("password", pass1);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}

}
