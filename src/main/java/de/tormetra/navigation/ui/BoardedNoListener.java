/*
 * Dialog button handler that records that the user has not boarded yet. It stores false in the
 * activity field and in the intent's already_boarded extra, then reloads the connections.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class BoardedNoListener implements DialogInterface.OnClickListener {
    final SmartWayConnectionList activity;

    BoardedNoListener(SmartWayConnectionList activity) {
		        this.activity = activity;
		    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
				activity.userHasAlreadyBoarded = false;
				activity.getIntent().putExtra("already_boarded", false);
				activity.reloadConnections();
			}

}
