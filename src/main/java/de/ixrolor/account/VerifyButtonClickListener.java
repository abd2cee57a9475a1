/*
 * Checks the typed code through VerifyCodeActivity.verifyCode and, only on a match, starts a
 * RegisterTask with the activity's stored user id and registration key. A mismatch leaves the user
 * on the screen with the message that verifyCode shows.
 */
package de.ixrolor.account;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.registration.RegisterTask;

class VerifyButtonClickListener implements android.view.View.OnClickListener {
	final VerifyCodeActivity activity;
	private final EditText et;
	private final Context context;

	VerifyButtonClickListener(VerifyCodeActivity activity, EditText et, Context context) {
		this.activity = activity;
		this.et = et;
		this.context = context;
	}

	public void onClick(View v) {
		String verificationCode = this.et.getEditableText().toString();
		if (this.activity.verifyCode(verificationCode) == true) {
			RegisterTask registerTask = new RegisterTask(activity, this.context, activity.userId,
					activity.regKey);
			registerTask.execute();
		}
	}
}
