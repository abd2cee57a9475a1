/*
 * Runnable that switches the map view back into follow mode when run.
 */
package de.tormetra.navigation.ui;

class RecenterTask implements Runnable {
    final NavMapView mapView;

    RecenterTask(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void run() {
        mapView.setFollowMode(true);
    }
}
