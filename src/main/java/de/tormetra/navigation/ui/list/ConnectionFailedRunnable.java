/*
 * Reports a failed connection change on the UI thread. It logs the error text, hides the route
 * tracker's waiting indicator and shows the notify_modify_connection_failed message as a long
 * toast.
 */
package de.tormetra.navigation.ui.list;

import android.widget.Toast;

import de.tormetra.navigation.resources.StringIds;
import de.tormetra.tafdroid.TafLog;

class ConnectionFailedRunnable implements Runnable {
	final NavUiListener owner;
	private final String error;
	
	ConnectionFailedRunnable(NavUiListener owner, String error) {
		super();
		this.owner = owner;
		this.error = error;
	}
	
	@Override
	public void run() {
		TafLog.verbose("ListViewActivity", "modifyConnectionFailed: " + error);
		owner.view.routeTracker.hideWaiting();
		Toast.makeText(owner.view.application,
				StringIds.notify_modify_connection_failed, Toast.LENGTH_LONG)
				.show();
	}
}
