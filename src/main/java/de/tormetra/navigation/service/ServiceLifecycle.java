/*
 * Callbacks for a client when the navigation service connects or disconnects.
 */
package de.tormetra.navigation.service;

public interface ServiceLifecycle {
	void onConnected();
	void onDisconnected();
}
