/*
 * Dialog button handler that drops the chosen snap connection, shows progress and reloads the
 * connection data from scratch.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class ResetConnectionListener implements DialogInterface.OnClickListener {
    final SmartWayConnectionList activity;

    ResetConnectionListener(SmartWayConnectionList activity) {
		        this.activity = activity;
		    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
				//reselect connection
				activity.snapConnection = null;
				activity.showProgress();
				activity.loadConnectionData();
			}

}
