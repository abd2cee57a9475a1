/*
 * Thrown when the server reply is not 2xx. Messages built by request begin with the status code,
 * so callers can test the prefix.
 */
package de.tormetra.navigation.rest;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;

/**
 * A request to the navigation server that did not end with a 2xx status. It travels through the
 * binder like every IdMismatchException, by class name and message.
 */
public class HttpStatusException extends IdMismatchException {

	public HttpStatusException(String message) {
		super(message);
	}
}
