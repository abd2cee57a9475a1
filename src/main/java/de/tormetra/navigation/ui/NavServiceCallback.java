/*
 * When the navigation service connects, registers the map view's service callback with it. It then
 * posts a UI-thread task telling the map view the service is connected.
 */
package de.tormetra.navigation.ui;

import de.tormetra.navigation.service.ServiceLifecycle;
import de.tormetra.tafdroid.StubUtil;

class NavServiceCallback implements ServiceLifecycle {
    final NavMapView mapView;

    NavServiceCallback(NavMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onConnected() {
        mapView.navigationService.setCallback(mapView.serviceCallback);

        mapView.runOnUiThread(new ServiceReadyTask(this));
    }

    @Override
    public void onDisconnected() {
        StubUtil.todo();
    }
}
