/*
 * Runnable that makes the given navigation event the map's current stop, then requests a redraw of
 * the inner map view.
 */
package de.tormetra.navigation.ui;

import de.tormetra.navigation.state.NavigationEvent;

class NavMapRouteLoader implements Runnable {
	final NavEventListener owner;
    private final NavigationEvent route;

	NavMapRouteLoader(NavEventListener owner, NavigationEvent route) {
		this.owner = owner;
        this.route = route;
	}

	public void run() {
        owner.mapView.setCurrentStop(route, true);
		owner.mapView.mapView.postInvalidate();
	}

}
