/*
 * Runnable that opens the map view's alternative dialog for the route captured at construction.
 */
package de.tormetra.navigation.ui;

import de.ixrolor.navigation.types.route.Route;

class RouteClearTask implements Runnable {
    final NavMapView mapView;
    private final Route route;

    RouteClearTask(NavMapView mapView, Route route) {
        this.mapView = mapView;
        this.route = route;
    }

    @Override
    public void run() {
        mapView.showAlternativeDialog(route);
    }
}
