/*
 * Applies one location update on the UI thread. It may switch follow mode, then gives the position
 * overlay either the newer stored location or the passed one.
 */
package de.tormetra.navigation.ui;

import android.location.Location;

class LocationUpdateTask implements Runnable {
    final NavMapView mapView;
    private final boolean hasFix;
    private final boolean fromGps;
    private final Location location;
    private final boolean skipUpdate;

    LocationUpdateTask(NavMapView mapView, boolean hasFix, boolean fromGps, Location location, boolean skipUpdate) {
        this.mapView = mapView;
        this.hasFix = hasFix;
        this.fromGps = fromGps;
        this.location = location;
        this.skipUpdate = skipUpdate;
    }

    @Override
    public void run() {
        // Follow mode changes only when the update has a fix or comes from GPS, and it is set to
        // whether the update came from GPS.
        if (hasFix || fromGps) {
            mapView.setFollowMode(fromGps);
        }
        if (fromGps && mapView.currentLocation != null && mapView.currentLocation.getTime() > location.getTime()) {
            // use the more current of both positions
            if (mapView.positionOverlay != null) {
                mapView.positionOverlay.updateFromLocation(mapView.currentLocation);
            }
        } else if (!skipUpdate && hasFix) {
            if (mapView.positionOverlay != null) {
                mapView.positionOverlay.updateFromLocation(location);
            }
        }
    }
}
