/*
 * Applies new station tracking data on the UI thread. It dismisses any tracking-failed dialog,
 * hides the no-realtime button, updates the route's delay and refreshes the transfer overlay.
 */
package de.tormetra.navigation.ui;

import android.view.View;

import de.ixrolor.navigation.types.objects.StationUpdate;
import de.tormetra.tafdroid.TafLog;

class TrackingDataUpdateTask implements Runnable {
    final NavMapView mapView;
    private final StationUpdate data;

    TrackingDataUpdateTask(NavMapView mapView, StationUpdate data) {
        this.mapView = mapView;
        this.data = data;
    }

    @Override
    public void run() {
        // Any exception in these steps is logged and skips the rest, so showUpdateTrackingFailed
        // then keeps its value.
        try {
            if (mapView.route == null) {
                TafLog.error("NavMapView", "Route is null");
            }

            if (data == null) {
                TafLog.error("NavMapView", "data is null");
            }

            if (mapView.trackingFailedDialog != null) {
                mapView.trackingFailedDialog.dismiss();
            }

            // GONE, unlike INVISIBLE, frees the button's layout space.
            mapView.noRealtimeButton.setVisibility(View.GONE);
            mapView.route.updateDelay(data);
            mapView.refreshTransferOverlay();

            // A pending tracking-failure request is cleared only after the route and overlay are updated.
            mapView.showUpdateTrackingFailed = false;
        } catch (Exception e) {
            TafLog.error("NavMapView", "updateTrackingData failed", e);
        }
    }
}
