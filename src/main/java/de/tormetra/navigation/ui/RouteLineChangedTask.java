/*
 * UI-thread task posted when the route line changes. It passes the two route step points to the
 * map view's rotation update in their given order.
 */
package de.tormetra.navigation.ui;

import de.ixrolor.navigation.types.route.RouteStepPoint;

class RouteLineChangedTask implements Runnable {
    final NavEventListener listener;
    private final RouteStepPoint from;
    private final RouteStepPoint to;

    RouteLineChangedTask(NavEventListener listener, RouteStepPoint from, RouteStepPoint to) {
        this.listener = listener;
        this.from = from;
        this.to = to;
    }

    @Override
    public void run() {
        listener.mapView.updateRotation(from, to);
    }
}
