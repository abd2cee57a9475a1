package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class ClearRouteClickListener2 implements DialogInterface.OnClickListener {
    final NavMapView mapView;

    ClearRouteClickListener2(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mapView.snapPassenger(null);
    }
}
