/*
 * Dialog button handler that finishes the connection list activity on any button press, ignoring
 * which button was chosen.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class ListFinishListener implements DialogInterface.OnClickListener {
    final SmartWayConnectionList activity;

    ListFinishListener(SmartWayConnectionList activity) {
		        this.activity = activity;
		    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
					activity.finish();
				}

}
