/*
 * Dialog button handler that asks the map view to show the new-connection dialog, whichever button
 * was pressed.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class CancelNavClickListener implements DialogInterface.OnClickListener {
    final NavMapView mapView;

    CancelNavClickListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mapView.showNewConnectionDialog();
    }
}
