/*
 * Runnable that shows the map view's snapshot dialog for the route captured at construction.
 */
package de.tormetra.navigation.ui;

import de.ixrolor.navigation.types.route.Route;

class RouteDrawTask implements Runnable {
    final NavMapView mapView;
    private final Route route;

    RouteDrawTask(NavMapView mapView, Route route) {
        this.mapView = mapView;
        this.route = route;
    }

    @Override
    public void run() {
        mapView.showSnapshotDialog(route);
    }
}
