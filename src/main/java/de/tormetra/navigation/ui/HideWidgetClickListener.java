package de.tormetra.navigation.ui;

import android.view.View;

/**
 * Follows the position again and hides the follow button, which keeps its layout space.
 */
class HideWidgetClickListener implements View.OnClickListener {
    final NavMapView mapView;

    HideWidgetClickListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v) {
        mapView.positionOverlay.startFollowing();
        mapView.followLocationButton.setVisibility(View.INVISIBLE);
    }
}
