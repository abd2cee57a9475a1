/*
 * Single-method callback that receives a route point together with its timestamp.
 */
package de.tormetra.navigation.state;

import de.ixrolor.navigation.types.route.RoutePoint;

public interface PositionChangeListener {
    void onPositionChanged(RoutePoint routePoint, long timestamp);
}
