/*
 * Reacts to the navigation service connection for the connection detail screen. On disconnect it
 * hides the progress indicator, drops the service reference and reports an error. On connect it
 * reads whether a route exists and passes the button update to runOnUiThread.
 */
package de.tormetra.navigation.ui;

import de.tormetra.navigation.service.ServiceLifecycle;
import de.tormetra.tafdroid.ErrorReporter;
import de.tormetra.tafdroid.TafLog;

class ConnectionServiceCallback implements
			ServiceLifecycle {
	final ConnectionDetail owner;

    ConnectionServiceCallback(ConnectionDetail owner) {
    	this.owner=owner;
    }
    
    @Override
		public void onDisconnected() {
        	owner.hideProgress();
            owner.navService = null;
            ErrorReporter.report();
            TafLog.error("SmartWay ConnectionDetail", "Failed to connect to the remote service");
		}

        @Override
		public void onConnected() {
            final boolean navigation = owner.navService.hasRoute();
            owner.runOnUiThread(new ConnectionUiUpdate(this,navigation));
		}
}
