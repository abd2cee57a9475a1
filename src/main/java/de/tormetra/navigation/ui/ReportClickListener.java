/*
 * On click, takes the reports of the map view's current route and starts a report update with
 * them; the route must be set.
 */
package de.tormetra.navigation.ui;

import android.view.View;

import de.ixrolor.navigation.types.objects.ReportMap;
import de.tormetra.navigation.d.ReportUpdateTask;

class ReportClickListener implements View.OnClickListener {
    final NavMapView mapView;

    ReportClickListener(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v) {
        ReportMap reports = mapView.route.getReports();
        ReportUpdateTask.startUpdate(mapView, reports);
    }
}
