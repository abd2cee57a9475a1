/*
 * Clears the transfer station and shows the no-realtime button. It opens the tracking-failed
 * dialog when a failure notice is pending or no recentering was asked, then clears the pending
 * flag.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class RouteRefreshTask implements Runnable {
    final NavMapView mapView;
    private final boolean recenter;

    RouteRefreshTask(NavMapView mapView, boolean recenter) {
        this.mapView = mapView;
        this.recenter = recenter;
    }

    @Override
    public void run() {
        mapView.setTransferStation("");
        mapView.noRealtimeButton.setVisibility(View.VISIBLE);
        if (mapView.showUpdateTrackingFailed || !recenter) {
            mapView.showTrackingFailedDialog();
        }
        mapView.showUpdateTrackingFailed = false;
    }
}
