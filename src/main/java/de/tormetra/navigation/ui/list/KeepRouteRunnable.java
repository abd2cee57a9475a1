/*
 * Runs on the UI thread when the service keeps the current route: it hides the route tracker's
 * waiting indicator and shows the notify_keep_route message as a long toast.
 */
package de.tormetra.navigation.ui.list;

import android.widget.Toast;

import de.tormetra.navigation.resources.StringIds;

class KeepRouteRunnable implements Runnable {
	final NavUiListener owner;
	
	KeepRouteRunnable(NavUiListener owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.view.routeTracker.hideWaiting();
		Toast.makeText(owner.view.application,
				StringIds.notify_keep_route, Toast.LENGTH_LONG)
				.show();
	}
}
