/*
 * Runnable that, when run, calls navListView.toggleRouteDialog with the route captured at
 * construction, so that call can be posted for later.
 */
package de.tormetra.navigation.ui.list;

import de.ixrolor.navigation.types.route.Route;

class ShowRouteRunnable implements Runnable {
	private final Route route;
	private final NavListView navListView;

	ShowRouteRunnable(NavListView navListView, Route route) {
		this.navListView = navListView;
		this.route = route;
	}

	public void run() {
		navListView.toggleRouteDialog(route);
	}
}
