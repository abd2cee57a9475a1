/*
 * Handles clicks on the attention button. An empty current station name is logged as an error.
 * Otherwise the transfer display is refreshed, but only while no transfer problem dialog is held
 * in menuHelper.
 */
package de.tormetra.navigation.ui;

import android.view.View;

import de.tormetra.tafdroid.TafLog;

class AttentionButtonClickListener implements View.OnClickListener {
    final NavMapView mapView;

    AttentionButtonClickListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View view) {
        if (mapView.currentStationName.length() == 0) {
            TafLog.error("NavMapView",
                    "attentionButton clicked without transfer problem!");
        } else if (mapView.menuHelper == null) {
            mapView.updateTransferDisplay();
        }
    }

}
