/*
 * Dialog button handler that ignores the click, so pressing its button has no effect of its own
 * here.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final NavMapView mapView;

    NoOpDialogClickListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
