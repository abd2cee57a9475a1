/*
 * Handles the OK button of MainActivity's shared dialog: it runs the activity's onOkClicked hook,
 * then finishes the activity if a result message asked for that.
 */
package de.ixrolor.main;

import android.content.DialogInterface;

class OkClickListener implements android.content.DialogInterface.OnClickListener {

	final MainActivity activity;

	OkClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface warnDialog, int id) {
		activity.onOkClicked();

		if (activity.finishRequested)
			activity.finish();
	}

}
