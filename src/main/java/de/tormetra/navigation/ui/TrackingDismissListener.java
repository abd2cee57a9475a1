/*
 * Acts on the route direction dialog once it is dismissed. A not-in-list answer clears the
 * navigation hint, a selected route starts a snap-passenger request, and no selection just resets
 * the dialog type.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

import de.tormetra.navigation.session.RouteInfo;

class TrackingDismissListener implements DialogInterface.OnDismissListener {
    final NavMapView mapView;
    private final RouteDirectionDialog state;

    TrackingDismissListener(NavMapView mapView, RouteDirectionDialog state) {
        this.mapView = mapView;
        this.state = state;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        final RouteInfo selectedInfo = state.getSelectedItem();

        // Not-in-list is checked first, so it takes precedence even when an item is selected.
        if (state.isNotInList()) {
            mapView.clearNavigationHint();
        } else if (selectedInfo != null) {
            mapView.snapPassenger(selectedInfo);
        } else {
            mapView.dialogType = -666;
        }
    }
}
