/*
 * Immutable, package-private record of one parsed station; every field is final and set in the
 * single constructor.
 */
package de.ixrolor.navigation.types.route;

import org.osmdroid.util.GeoPoint;

/**
 * One station of a route response as RouteParser reads it. The times are the station's time-of-day
 * texts; null means the parser was told to ignore that time.
 */
class RouteStation {

    /**
     * The parser that created this station, kept as a back reference.
     */
    final RouteParser parser;

    final String name;
    final String id;
    final GeoPoint position;
    final String departure;
    final String arrival;
    final boolean realTime;

    RouteStation(RouteParser parser, String name, String id, GeoPoint position, String departure, String arrival, boolean realTime) {
        this.parser = parser;
        this.name = name;
        this.id = id;
        this.position = position;
        this.departure = departure;
        this.arrival = arrival;
        this.realTime = realTime;
    }
}
