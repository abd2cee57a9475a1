/*
 * A Section that also carries the RouteStep it stands for; the list adapter reads that step's
 * transport mode to label journey headers.
 */
package de.tormetra.navigation.ui.list;

import de.ixrolor.journey.Section;
import de.ixrolor.navigation.types.route.RouteStep;

public class RouteConnection extends Section {

    private RouteStep route;

    public RouteStep getRoute() {
        return route;}

    public void setRoute(RouteStep route) {
        this.route = route; }
}
