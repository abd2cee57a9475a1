/*
 * UI-thread task, posted by the service callback, that tells the map view the service is
 * connected.
 */
package de.tormetra.navigation.ui;

class ServiceReadyTask implements Runnable {
    final NavServiceCallback callback;

    ServiceReadyTask(NavServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.mapView.onServiceConnected();
    }
}
