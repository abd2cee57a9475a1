/*
 * Runnable that tells the owner's map view that navigation has stopped.
 */
package de.tormetra.navigation.ui;

class NavMapRefresher implements Runnable {
	final NavEventListener owner;

	NavMapRefresher(NavEventListener owner) {
		this.owner = owner;
	}

	public void run() {
        owner.mapView.onNavigationStopped();
	}

}
