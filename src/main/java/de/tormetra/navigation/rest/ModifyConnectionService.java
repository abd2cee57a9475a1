/*
 * Synchronous call taking connection, station and time offset, returning the server reply as text.
 */
package de.tormetra.navigation.rest;

public interface ModifyConnectionService {
	
	public abstract String modifyConnection(String connectionId, String stationId,
			long timeOffset) throws HttpStatusException;

}
