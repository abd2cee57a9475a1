/*
 * Checked exception with a message, thrown when route data cannot be processed.
 */
package de.ixrolor.navigation.types.route;

public class RouteException extends Exception {
	
	public RouteException(String details) {
		super(details);
	}

}
