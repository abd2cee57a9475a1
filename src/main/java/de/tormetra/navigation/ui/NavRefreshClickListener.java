/*
 * Click handler that starts or stops navigation through the map view each time its view is
 * clicked.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class NavRefreshClickListener implements View.OnClickListener {
    final NavMapView mapView;

    NavRefreshClickListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v) {
        mapView.startOrStopNavigation();
    }
}
