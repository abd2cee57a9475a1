/*
 * Dialog button listener that calls the map's snapPassenger again with null, whichever button was
 * pressed.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class RetryVehicleClickListener implements DialogInterface.OnClickListener {
    final NavMapView mapView;

    RetryVehicleClickListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mapView.snapPassenger(null);
    }
}
