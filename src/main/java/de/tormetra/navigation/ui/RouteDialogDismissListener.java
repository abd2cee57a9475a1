/*
 * Handles dismissal of the transfer problem dialog. Unless an ignore was requested, it either
 * stops navigation and searches a new connection, or shows a waiting indicator and asks the
 * service to modify the connection. Afterward it clears menuHelper, so the next dialog run creates
 * a fresh dialog.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

import de.ixrolor.navigation.types.route.RouteIterator;

class RouteDialogDismissListener implements DialogInterface.OnDismissListener {
    final RouteDialogRunnable task;
    private final boolean showDetails;
    private final RouteIterator route;

    RouteDialogDismissListener(RouteDialogRunnable task, boolean showDetails, RouteIterator route) {
        this.task = task;
        this.showDetails = showDetails;
        this.route = route;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        NavMapView mapView = task.mapView;
        // isIgnoreRequested must be read before menuHelper is cleared at the end; reversing that
        // order would dereference null.
        if (!mapView.menuHelper.isIgnoreRequested()) {
            if (showDetails) {
                mapView.navigationService.stopNavigation();

                // With a known position the connection starts there and goes to the destination
                // of mapView.route. Otherwise it starts at the station, using the route the dialog
                // shows.
                if (mapView.positionOverlay.isPositionKnown()) {
                    mapView.showConnectionFromPoint(mapView.positionOverlay.getGeoPoint(), mapView.route
                            .getLastStep().getArrival());
                } else {
                    mapView.showConnectionFromStation(route.getNextSegment());
                }
            } else {
                mapView.refreshHandler.showWaiting();
                mapView.navigationService.modifyConnection();
            }
        }

        mapView.menuHelper = null;
    }
}
