/*
 * Applies the result of a snap-passenger request on the UI thread. It hides the waiting indicator
 * and tries to apply the found route through the service. It then either shows the route details
 * or resets the dialog type.
 */
package de.tormetra.navigation.ui;

import java.util.List;

import de.ixrolor.navigation.types.route.Route;
import de.tormetra.tafdroid.TafLog;

class SnapPassengerTask implements Runnable {
    final NavMapView mapView;
    private final List routes;
    private final Route route;

    SnapPassengerTask(NavMapView mapView, Route route, List routes) {
        this.mapView = mapView;
        this.route = route;
        this.routes = routes;
    }

    @Override
    public void run() {
        mapView.refreshHandler.hideWaiting();

        if (route != null) {
            if (mapView.navigationService.acceptSnapPassenger(route)) {
                mapView.applyRoute(route);
            } else {
                TafLog.error("NavMapView",
                        "Failed to set the route which was determined by snapPassenger");
                mapView.showVehicleFailedDialog();
            }
        }

        // More than one route opens the details. Otherwise the dialog type is reset, and a null
        // route shows the vehicle-failed dialog.
        if (routes != null && routes.size() > 1) {
            mapView.showRouteDetails(route, routes);
        } else {
            mapView.dialogType = -666;
            if (route == null) {
                TafLog.error("NavMapView",
                        "snapPassenger result contains neither a valid route nor route directions");
                mapView.showVehicleFailedDialog();
            }
        }
    }
}
