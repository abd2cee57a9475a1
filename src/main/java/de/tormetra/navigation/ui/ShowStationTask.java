/*
 * UI-thread task posted while waiting for a location; it shows the wait-for-location hint with its
 * panel forced visible.
 */
package de.tormetra.navigation.ui;

class ShowStationTask implements Runnable {
    final NavEventListener listener;

    ShowStationTask(NavEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.mapView.showWaitForLocationHint(PanelVisibility.SHOW);
    }
}
