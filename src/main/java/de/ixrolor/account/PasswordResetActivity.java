/*
 * Shows the password reset form, and also shows a phone number field when the stored registration
 * status is not TRUE. The OK button's ResetClickListener picks the identifier and calls
 * startReset, which runs a ResetTask. The task calls showResetResult back with the HTTP status. On
 * a 2xx status a dialog leads back to the main menu. Any other status has the response body parsed
 * as a JSON status message and its text shown.
 */
package de.ixrolor.account;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ui.MainMenuActivity;
import de.tormetra.tafdroid.JsonUtil;
import de.tormetra.tafdroid.c.StatusMessage;
import de.tormetra.tafdroid.ui.MessageDialogBuilder;

/**
 * Password reset screen.
 */
public class PasswordResetActivity extends BaseTicketActivity {

	/**
	 * Kept so that startReset refuses a second request while one is pending or running;
	 * showResetResult also reads the response body through it.
	 */
	ResetTask resetTask = null;

	/**
	 * Read by ResetClickListener to choose between the typed phone number and the stored login
	 * data.
	 */
	Boolean needsPhoneNumber = false;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.password_reset_screen);

		final TextView tvTelefonVerify = (TextView) findViewById(ViewIds.tv_phone_number);
		final EditText etTelefonVerify = (EditText) findViewById(ViewIds.et_phone_number);

		final String regstatus = readFile("regstatus.dat");
		// A missing file (null) counts as not registered, and so does any other text such as
		// PENDING.
		if (regstatus == null || !regstatus.equals("TRUE")) {
			tvTelefonVerify.setVisibility(View.VISIBLE);
			etTelefonVerify.setVisibility(View.VISIBLE);
			needsPhoneNumber = true;
		}

		final Button button = (Button) findViewById(ViewIds.tv_ok);
		button.setOnClickListener(new ResetClickListener(this, etTelefonVerify));
	}

	protected void startReset(String loginName) {
		if (resetTask == null || resetTask.getStatus() == AsyncTask.Status.FINISHED) {
			resetTask = new ResetTask(this, loginName);
			resetTask.execute();
		}
	}

	void showResetResult(int statusCode) {

		// Integer division groups the codes: 200 to 299 give 2, so 204 counts as success while 302
		// or 404 do not.
		if (statusCode / 100 == 2) {
			final Intent intent = new Intent(
					PasswordResetActivity.this,
					resolveActivity(MainMenuActivity.class));
			// If the main menu is already in the back stack, the screens above it are finished
			// instead of a new copy being stacked on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			final String message = getString(StringResources.msg_password_was_reset);
			new MessageDialogBuilder(context, message,
					intent).showMessages();

		} else {
			final StatusMessage message = new StatusMessage();
			final JSONObject jsonObject = JsonUtil.parseJsonObject(resetTask
					.getRestClient().getResponseBody());
			message.parseJson(jsonObject);
			final String messageString = message.getMessage();

			new MessageDialogBuilder(context, messageString)
					.showMessages();
		}
	}
}
