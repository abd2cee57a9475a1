/*
 * Runnable that dismisses the map view's current dialog when run, and does nothing if no dialog is
 * set.
 */
package de.tormetra.navigation.ui;

class DismissDialogTask implements Runnable {
    final NavMapView mapView;

    DismissDialogTask(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void run() {
        if (mapView.currentDialog != null) {
            mapView.currentDialog.dismiss();
        }
    }
}
