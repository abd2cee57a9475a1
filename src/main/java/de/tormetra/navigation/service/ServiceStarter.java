/*
 * Starts the navigation service by its action, limited to this app's package, then binds to it
 * while holding the client's lock.
 */
package de.tormetra.navigation.service;

import android.content.Intent;

import de.tormetra.tafdroid.TafLog;

/**
 * Helper task for initially starting the service
 * 
 */
class ServiceStarter implements Runnable {
	final NavServiceBinding client;

	ServiceStarter(NavServiceBinding client) {
		this.client = client;
	}

	@Override
	public void run() {
		synchronized (client) {
			// A null result means no matching service was found. The listener is told it is
			// disconnected, but binding is still attempted.
			if (client.context.startService(new Intent(client.serviceAction)
					.setPackage(client.context.getPackageName())) == null) {
				TafLog.critical("SW_Binding", "Failed to start the service");
				client.connectionListener.onDisconnected();
			}
			client.bindNavService();
		}
	}
}
