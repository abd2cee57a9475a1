/*
 * Click handler that switches the map view to the start overview state; any exception is printed
 * rather than passed on to the click dispatcher.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class StartOverviewClickListener implements View.OnClickListener {
    final NavMapView mapView;

    StartOverviewClickListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v) {
        try {
            mapView.setViewState(NavigationStartMode.START_OVERVIEW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
