/*
 * Counts presses on the wrong-password dialog and ends the password screen with RESULT_CANCELED
 * once the count reaches PasswordQuery.maxPasswordTries.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import de.tormetra.navigation.resources.StringIds;

class PasswordRetryListener implements DialogInterface.OnClickListener {
		final PasswordQuery query;
		


		private final AlertDialog dialog;
		
		int clickCount;

		PasswordRetryListener(PasswordQuery query, AlertDialog dialog) {
		        this.query = query;
		        this.dialog = dialog;
		        this.clickCount = 0;
		    }

		@Override
		public void onClick(DialogInterface dialog, int which) {
				clickCount++;
				// With maxPasswordTries of 3, for example, the second press switches the message
				// to the final warning and the third press cancels.
				if (clickCount == PasswordQuery.maxPasswordTries -1) 
					this.dialog.setMessage(query.getResources().getString(StringIds.password_false_exit));
				if (clickCount == PasswordQuery.maxPasswordTries) {
					query.setResult(Activity.RESULT_CANCELED);
					query.finish();
				}

			}

}
