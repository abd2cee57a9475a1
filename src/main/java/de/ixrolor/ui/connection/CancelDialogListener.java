/*
 * Dialog button listener whose click does nothing, so pressing that button leaves the parameter
 * screen's state unchanged.
 */
package de.ixrolor.ui.connection;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final ConnectionParameter connectionParameterActivity;

	CancelDialogListener(ConnectionParameter connectionParameterActicity) {
		this.connectionParameterActivity = connectionParameterActicity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
