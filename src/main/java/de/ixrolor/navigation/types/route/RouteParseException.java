/*
 * Raised by RouteXmlParser when route XML is malformed or cannot be read.
 */
package de.ixrolor.navigation.types.route;

public class RouteParseException extends RouteException {
	public RouteParseException(String message) {
		super(message);
	}
}
