/*
 * Clears the map view's tracking-failed dialog reference once that dialog is dismissed, so a null
 * field means no such dialog is held.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class ClearDialogRefDismissListener implements DialogInterface.OnDismissListener {
    final NavMapView mapView;

    ClearDialogRefDismissListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mapView.trackingFailedDialog = null;
    }
}
