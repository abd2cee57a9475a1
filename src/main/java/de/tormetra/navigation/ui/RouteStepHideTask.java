/*
 * Runnable that shows the map view's arrival dialog for the navigation step captured at
 * construction.
 */
package de.tormetra.navigation.ui;

import de.tormetra.navigation.state.NavigationEvent;

class RouteStepHideTask implements Runnable {
    final NavMapView mapView;
    private final NavigationEvent step;

    RouteStepHideTask(NavMapView mapView, NavigationEvent step) {
        this.mapView = mapView;
        this.step = step;
    }

    @Override
    public void run() {
        mapView.showArrivalDialog(step);
    }
}
