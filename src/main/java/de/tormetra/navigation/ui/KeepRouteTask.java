/*
 * Runnable for the map view that hides the waiting indicator, resets the transfer station to an
 * empty string and shows a long keep-route toast.
 */
package de.tormetra.navigation.ui;

import android.widget.Toast;

import de.tormetra.navigation.resources.StringIds;

class KeepRouteTask implements Runnable {
    final NavEventListener owner;

    KeepRouteTask(NavEventListener owner) {
		        this.owner = owner;
		    }

    @Override
    public void run() {
				owner.mapView.refreshHandler.hideWaiting();
				owner.mapView.setTransferStation("");
            	Toast.makeText(owner.mapView.app, StringIds.notify_keep_route, Toast.LENGTH_LONG).show();
			}

}
