/*
 * Alternative route dialog that answers the service at navigation start. Using the alternative
 * accepts it with true, while showing or discarding it both send false.
 */
package de.tormetra.navigation.ui;

import android.content.Context;

class RouteInfoPanel extends AlternativeRouteDialog {
    final NavMapView mapView;

    RouteInfoPanel(NavMapView mapView, Context context) {
        super(context);
        this.mapView = mapView;
    }

    @Override
    protected void onUseAlternativeRoute() {
        mapView.navigationService.acceptAlternativeRouteAtStart(true);
    }

    @Override
    protected void onShowAlternativeRoute() {
        mapView.navigationService.acceptAlternativeRouteAtStart(false);
    }

    @Override
    protected void onDiscardAlternativeRoute() {
        mapView.navigationService.acceptAlternativeRouteAtStart(false);
    }
}
