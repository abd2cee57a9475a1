package de.tormetra.navigation.ui;

import android.content.Context;

/**
 * Maps each dialog action to setAlternativeUsed, and only "use" passes true.
 */
class RouteInfoPanel extends AlternativeRouteDialog {
    final NavMapView mapView;

    RouteInfoPanel(NavMapView mapView, Context context) {
        super(context);
        this.mapView = mapView;
    }

    @Override
    protected void onUseAlternativeRoute() {
        mapView.navigationService.setAlternativeUsed(true);
    }

    @Override
    protected void onShowAlternativeRoute() {
        mapView.navigationService.setAlternativeUsed(false);
    }

    @Override
    protected void onDiscardAlternativeRoute() {
        mapView.navigationService.setAlternativeUsed(false);
    }
}
