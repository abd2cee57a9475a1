/*
 * Applies the result of a snap-passenger search to navListView. It hides the waiting indicator,
 * then asks the navigation service to accept the found route, making it current on success and
 * reporting failure otherwise. With more than one route direction the user is asked to choose;
 * otherwise dialogType is reset to -666, and a missing route is reported as a failure.
 */
package de.tormetra.navigation.ui.list;

import java.util.List;

import de.ixrolor.navigation.types.route.Route;
import de.tormetra.tafdroid.TafLog;

class SnapPassengerRunnable implements Runnable {
	private final Route route;
	private final List routeDirections;
	final NavListView navListView;

	SnapPassengerRunnable(NavListView navListView, Route route, List routeDirections) {
		this.navListView = navListView;
		this.route = route;
		this.routeDirections = routeDirections;
	}

	public void run() {
		navListView.routeTracker.hideWaiting();
		if (route != null) {
			if (navListView.navigationService.acceptSnapPassenger(route)) {
				navListView.route = route;
				navListView.onRouteChanged(route);
			}
			else {
				TafLog.error("ListViewActivity", "Failed to set the route which was determined by snapPassenger");
				navListView.showVehicleDeterminationFailed();
			}
		}
		// Checked whether or not the route was accepted, so a rejected route can show both the
		// failure notice and the direction dialog, and showRouteDialog may receive a null route.
		if (routeDirections != null && routeDirections.size() > 1) {
			navListView.showRouteDialog(route, routeDirections);
		}
		else {
			navListView.dialogType = -666;
			if (route == null) {
				TafLog.error("ListViewActivity", "snapPassenger result contains neither a valid route nor route directions");
				navListView.showVehicleDeterminationFailed();
				navListView.dialogType = -666;
			}
		}
	}
}
