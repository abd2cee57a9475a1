/*
 * Binds the arrival times dialog's three choices to the map's navigation service. Using the
 * alternative accepts it, while showing and discarding both decline it, so the show choice differs
 * from discard only by its log entry.
 */
package de.tormetra.navigation.ui;

import android.content.Context;

import de.tormetra.tafdroid.TafLog;

/**
 * Only the "use" action passes true to setAlternativeShown; discard passes false.
 */
class MapArrivalTimesDialog extends ArrivalTimesDialog {
    final NavMapView mapView;

    MapArrivalTimesDialog(NavMapView mapView, Context context) {
        super(context);
        this.mapView = mapView;
    }

    @Override
    protected void onUseAlternativeRoute() {
        mapView.navigationService.acceptAlternativeRoute(true);
    }

    @Override
    protected void onShowAlternativeRoute() {
        TafLog.error("NavMapView", "Show alternative route is not yet implemented");
        mapView.navigationService.acceptAlternativeRoute(false);
    }

    @Override
    protected void onDiscardAlternativeRoute() {
        mapView.navigationService.acceptAlternativeRoute(false);
    }
}
