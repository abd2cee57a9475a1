/*
 * On each route change, stores the JSON captured at construction as a string, together with the
 * new route, in the service's routeJson and route fields; the JSON is not derived from newRoute.
 */
package de.tormetra.navigation.service;

import de.ixrolor.navigation.types.route.Route;
import de.tormetra.navigation.state.RouteChangeListener;
import de.tormetra.tafdroid.TafLog;

import org.json.JSONObject;

class RouteChangeHandler implements RouteChangeListener {
    final AbstractNavigationService service;
    private final JSONObject routeJson;

    RouteChangeHandler(AbstractNavigationService service, JSONObject routeJson) {
        this.service = service;
        this.routeJson = routeJson;
    }

    @Override
    public void onRouteChanged(Route newRoute) {
        TafLog.verbose("EasyNav", "onRouteChanged: new connection is " + newRoute.getId());
        String json = routeJson.toString();
        service.routeJson = json;
        service.route = newRoute;
    }
}
