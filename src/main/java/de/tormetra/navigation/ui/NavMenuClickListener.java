/*
 * Click handler that opens the map view's tracking-failed dialog for any click on its view.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class NavMenuClickListener implements View.OnClickListener {
    final NavMapView mapView;

    NavMenuClickListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View view) {
        mapView.showTrackingFailedDialog();
    }
}
