/*
 * Dialog button handler that records that the user has already boarded. It stores true in the
 * activity field and in the intent's already_boarded extra, then reloads the connections.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class BoardedYesListener implements DialogInterface.OnClickListener {
	final SmartWayConnectionList activity;

		BoardedYesListener(SmartWayConnectionList activity) {
		        this.activity = activity;
		    }

		@Override
		public void onClick(DialogInterface dialog, int which) {
				activity.userHasAlreadyBoarded = true;
				activity.getIntent().putExtra("already_boarded", true);
				activity.reloadConnections();
			}

}
