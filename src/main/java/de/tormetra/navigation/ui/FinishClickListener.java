/*
 * Dialog button handler that finishes the map view for any button pressed; the dialog and button
 * index are ignored.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final NavMapView mapView;

    FinishClickListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mapView.finish();
    }
}
