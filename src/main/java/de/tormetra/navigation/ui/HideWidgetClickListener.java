package de.tormetra.navigation.ui;

import android.view.View;

/**
 * Stops following the position and hides the follow button, which keeps its layout space.
 */
class HideWidgetClickListener implements View.OnClickListener {
    final NavMapView mapView;

    HideWidgetClickListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v) {
        mapView.positionOverlay.stopFollowing();
        mapView.followLocationButton.setVisibility(View.INVISIBLE);
    }
}
