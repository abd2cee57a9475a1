/*
 * Bridges the Android bind callbacks to NavServiceBinding by storing or clearing the binder proxy
 * in client.service and then telling the client.
 */
package de.tormetra.navigation.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import de.tormetra.tafdroid.TafLog;

class ServiceConnectionListener implements ServiceConnection {
	final NavServiceBinding client;

	ServiceConnectionListener(NavServiceBinding client) {
		this.client = client;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder boundService) {
		// The proxy is assigned before onConnected, so the client can already call the service
		// inside that callback.
		client.service = EasyNavServiceStub.asInterface(boundService);
		TafLog.verbose("SW_Binding", "Navigation service has been connected");
		client.onConnected();
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		// This is called when the connection with the service has been
		// unexpectedly disconnected -- that is, its process crashed.
		client.service = null;
		// The proxy was cleared just before, so onDisconnected runs with no service set.
		TafLog.critical("SW_Binding", "Navigation service has been unexpectedly disconnected");
		client.onDisconnected();
	}
}
