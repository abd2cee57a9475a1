/*
 * Hides the waiting indicator, shows the vehicle-failed dialog and resets the map view's dialog
 * type to -666.
 */
package de.tormetra.navigation.ui;

class RouteResetTask implements Runnable {
    final NavMapView mapView;

    RouteResetTask(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void run() {
        mapView.refreshHandler.hideWaiting();
        mapView.showVehicleFailedDialog();
        mapView.dialogType = -666;
    }
}
