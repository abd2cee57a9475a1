package de.tormetra.navigation.ui;

import android.content.DialogInterface;

import de.tormetra.navigation.session.RouteInfo;

class ClearRouteClickListener2 implements DialogInterface.OnClickListener {
    final NavMapView mapView;

    ClearRouteClickListener2(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast selects the RouteInfo overload, since a Route overload also exists.
        mapView.showRouteInfo((RouteInfo) null);
    }
}
