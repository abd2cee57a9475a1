/*
 * Receives each tracking reply, or the running failure count with its message.
 */
package de.tormetra.navigation.rest;

public interface TrackingCallback {
	void onUpdated(String connectionId, String serverReply);

	void onFailure(int count, String error);
}
