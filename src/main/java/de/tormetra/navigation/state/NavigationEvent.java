/*
 * Holds one navigation moment for NavigationListener callbacks: a route iterator, the current leg,
 * a Location, a timestamp, an optional delay and a duration, all kept in final fields that the
 * constructor sets once.
 */
package de.tormetra.navigation.state;

import android.location.Location;

import de.ixrolor.navigation.types.route.RouteIterator;
import de.ixrolor.navigation.types.route.RouteLeg;

public class NavigationEvent {

    private final RouteIterator route;
    private final RouteLeg routeData;
    private final Location location;
    private final long timestamp;
    private final Long delay; // nullable
    private final long duration;

    public NavigationEvent(RouteIterator route, RouteLeg routeData, Location location, long timestamp, Long delay, long duration) {
        this.route = route;
        this.routeData = routeData;
        this.location = location;
        this.timestamp = timestamp;
        this.delay = delay;
        this.duration = duration;
    }

    /**
     * Each call builds a new RouteIterator from the stored one, so callers never receive the
     * stored instance itself.
     */
    public final RouteIterator getRoute() {
        return new RouteIterator(route);
    }

    public final RouteLeg getRouteData() {
        return routeData;
    }

    public final Location getLocation() {
        return location;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final Long getDelay() {
        return delay;
    }

    /**
     * Turns a missing delay into 0. For example, null gives 0 and 120 gives 120; use getDelay to
     * tell absence apart from zero.
     */
    public long getDelayOrZero() {
        return delay == null ? 0 : delay;
    }

    public long getDuration() {
        return duration;
    }
}
