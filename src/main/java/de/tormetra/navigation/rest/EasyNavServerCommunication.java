/*
 * Two entry points that differ only in how the destination is given, a station id or a latitude
 * and longitude pair; both start from the user's current fix.
 */
package de.tormetra.navigation.rest;

import android.location.Location;

/**
 * Asks the server, while a navigation starts, for a connection from the user's position to the
 * destination. A connection that differs from the planned one is offered as an alternative route
 * at start.
 */
public interface EasyNavServerCommunication {

	void getConnectionsToStation(Location location, String stationId);

	void getConnectionsToCoordinates(Location location, double latitude, double longitude);
}
