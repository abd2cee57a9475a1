/*
 * Single-method callback that receives a Route through onRouteChanged.
 */
package de.tormetra.navigation.state;

import de.ixrolor.navigation.types.route.Route;

public interface RouteChangeListener {
    void onRouteChanged(Route route);
}
