/*
 * Runnable handed to runOnUiThread that hides the progress indicator and then updates the action
 * buttons with the route flag captured when the service connected.
 */
package de.tormetra.navigation.ui;

class ConnectionUiUpdate implements Runnable {
        final ConnectionServiceCallback owner;

		private final boolean navigation;

		ConnectionUiUpdate(ConnectionServiceCallback owner, boolean navigation) {
        	this.owner=owner;
        	this.navigation=navigation;
        }
        
        @Override
		public void run() {
			owner.owner.hideProgress();
            owner.owner.updateActionButtons(navigation);
		}
}
