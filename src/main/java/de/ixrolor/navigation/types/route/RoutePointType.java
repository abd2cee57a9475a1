/*
 * Lists the kinds a route point can be tagged with.
 */
package de.ixrolor.navigation.types.route;

public enum RoutePointType {
	UNKNOWN,
	DEPARTURE,
	ARRIVAL
}
