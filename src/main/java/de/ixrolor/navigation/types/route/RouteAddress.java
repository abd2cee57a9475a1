/*
 * Reads a start or end address of a route: its coordinates, an optional walk distance and
 * duration, and a timestamp. The timestamp is the owning parser's routeDate followed by the
 * address's own HH:mm time.
 */
package de.ixrolor.navigation.types.route;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

class RouteAddress {


    final RouteParser parser;

    /**
     * Epoch milliseconds. It stays 0 on a new object whose time string fails to parse.
     */
    long time;

    GeoPoint location;
    /**
     * Null when the response omits the key, so callers must handle a missing value.
     */
    private Integer walkDuration;
    private Integer walkDistance;

    RouteAddress(RouteParser parser) {
        this.parser = parser;
        this.location = null;
        this.walkDuration = null;
        this.walkDistance = null;
    }


    /**
     * The key also picks the time field: departureAddress reads departure, and any other key reads
     * arrival. parser.routeDate must already hold the route date, which parseRouteObject sets
     * before its first call.
     */
    public RouteAddress readAddress(JSONObject connectionSection, String key) throws JSONException {

        JSONObject address = connectionSection.getJSONObject(key);
        double longitude = address.getDouble("longitude");
        double latitude = address.getDouble("latitude");
        this.setLocation(new GeoPoint(latitude, longitude));

        if (address.has("walkDistance")) {
            walkDistance = address.getInt("walkDistance");
        }

        if (address.has("walkDuration")) {
            walkDuration = address.getInt("walkDuration");
            // This stays within int range only up to 35791 minutes; larger values wrap.
            walkDuration *= 1000 * 60; // minutes to ms
        }

        if (key.equals("departureAddress")) {
            String departure = connectionSection.getJSONObject(key).getString("departure");
            try {
                // For example, the date string followed by "08:15" matches yyyyMMddHH:mm. A parse
                // failure is only printed, and the time keeps its previous value.
                this.setTime(RouteParser.dateTimeFormat.parse(parser.routeDate + departure).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            String arrival = connectionSection.getJSONObject(key).getString("arrival");

            try {
                this.setTime(RouteParser.dateTimeFormat.parse(parser.routeDate + arrival).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        return this;
    }

    public void setLocation(GeoPoint location) {
        this.location = location;
    }

    public GeoPoint getLocation() {
        return location;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Integer getWalkDuration() {
        return walkDuration;
    }

    public Integer getWalkDistance() {
        return walkDistance;
    }
}
