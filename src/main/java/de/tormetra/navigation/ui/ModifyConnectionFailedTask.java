/*
 * Runnable that reports a failed connection change on the map. It logs the given message at
 * verbose level, hides the waiting indicator and shows a long toast.
 */
package de.tormetra.navigation.ui;

import android.widget.Toast;

import de.tormetra.navigation.resources.StringIds;
import de.tormetra.tafdroid.TafLog;

class ModifyConnectionFailedTask implements Runnable {
    final NavEventListener owner;
    private final String message;

    ModifyConnectionFailedTask(NavEventListener owner, String message) {
		        this.owner = owner;
		        this.message = message;
		    }

    @Override
    public void run() {
				// The message only reaches the log. The user sees the fixed
				// notify_modify_connection_failed text instead.
				TafLog.verbose("NavMapView", "modifyConnectionFailed: " + message);
				owner.mapView.refreshHandler.hideWaiting();
            	Toast.makeText(owner.mapView.app, StringIds.notify_modify_connection_failed, Toast.LENGTH_LONG).show();
			}

}
