/*
 * Runnable that, when run, calls navListView.toggleStationDialog with the route captured at
 * construction, so that call can be posted for later.
 */
package de.tormetra.navigation.ui.list;

import de.ixrolor.navigation.types.route.Route;

class HideRouteRunnable implements Runnable {
	private final Route route;
	private final NavListView navListView;

	HideRouteRunnable(NavListView navListView, Route route) {
		this.navListView = navListView;
		this.route = route;
	}

	public void run() {
		navListView.toggleStationDialog(route);
	}
}
