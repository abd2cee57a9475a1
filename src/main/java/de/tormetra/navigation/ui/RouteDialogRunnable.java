package de.tormetra.navigation.ui;

import de.ixrolor.navigation.types.route.RouteIterator;

/**
 * A null route dismisses any open dialog; otherwise the dialog is shown for that route.
 */
class RouteDialogRunnable implements Runnable {
    final NavMapView mapView;
    private final RouteIterator route;
    private final boolean showDetails;

    RouteDialogRunnable(NavMapView mapView, RouteIterator route, boolean showDetails) {
        this.mapView = mapView;
        this.route = route;
        this.showDetails = showDetails;
    }

    @Override
    public void run() {
        if (route == null) {
            if (mapView.menuHelper != null) {
                mapView.menuHelper.dismiss();
            }
        } else {
            // The dialog is created only once. Each run sets its dismiss listener, so the dismissal
            // acts on the showDetails and route that the dialog shows.
            if (mapView.menuHelper == null) {
                mapView.menuHelper = new TransferProblemDialog(mapView);
            }
            mapView.menuHelper.setOnDismissListener(new RouteDialogDismissListener(this, showDetails, route));

            mapView.menuHelper.showDeparture(route, showDetails);
            mapView.menuHelper.show();
        }
    }
}
