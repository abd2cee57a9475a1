/*
 * Checks the typed password against the test-version password resource. A match returns RESULT_OK,
 * stores the password and closes the screen. A mismatch clears the field and shows the given error
 * dialog.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.StringIds;

class PasswordConfirmListener implements View.OnClickListener {
		final PasswordQuery query;



		private final AlertDialog dialog;

		final EditText input;


		

		/**
		 * The input view is looked up once here, so the password layout must already be set when
		 * this listener is built.
		 */
		PasswordConfirmListener(PasswordQuery query, AlertDialog dialog) {
		        this.query = query;
		        this.dialog = dialog;
		        this.input = (EditText) query.findViewById(Id.password_input);
		    }

		@Override
		public void onClick(View v) {
	            String pw = input.getText().toString();
	            if (pw.equals(query.getResources().getString(StringIds.password_testversion))) {
					query.setResult(Activity.RESULT_OK);
					query.setTestVersionPW(pw);
					query.finish();
				}
				else {
					input.getText().clear();
					dialog.show();
				}
			}

}
