package de.tormetra.navigation.service;

/**
 * Listener for string messages.
 */
public interface MessageListener {

	/**
	 * Called once for each string message delivered to this listener.
	 */
	public void onMessage(String message);
}
