/*
 * Installs a new route on the UI thread. It stores the route in the view, maps it to the current
 * step and re-highlights the list with both flags set. It then hides the waiting indicator, shows
 * the notify_new_route toast and asks the service to resend notifications. Any exception stops the
 * remaining steps and is only logged.
 */
package de.tormetra.navigation.ui.list;

import android.widget.Toast;

import de.ixrolor.navigation.types.route.Route;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.tafdroid.TafLog;

class NewRouteRunnable implements Runnable {
	final NavUiListener owner;
	private final Route route;
	
	NewRouteRunnable(NavUiListener owner, Route route) {
		super();
		this.owner = owner;
		this.route = route;
	}
	
	@Override
	public void run() {
		try {
			TafLog.verbose("ListViewActivity", "new route");
			owner.view.route = route;
			// The route field must be set first, because translate reads it back from the view.
			owner.view.currentStep =
					owner.view.stepMapper.translate(owner.view.route);
			owner.view.highlightPosition(-1, owner.view.currentStep, true, true);
			owner.view.routeTracker.hideWaiting();
			Toast.makeText(owner.view.application,
					StringIds.notify_new_route, Toast.LENGTH_LONG)
					.show();
			owner.view.navigationService.resendNotification(true);
		} catch (Exception e) {
			TafLog.error("ListViewActivity",
					"new route failed", e);
		}
	}
}
