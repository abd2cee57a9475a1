/*
 * Runnable that, when run, shows navListView's arrival dialog for the navigation event captured at
 * construction.
 */
package de.tormetra.navigation.ui.list;

import de.tormetra.navigation.state.NavigationEvent;

class StationShowRunnable implements Runnable {
	private final NavigationEvent event;
	private final NavListView navListView;

	StationShowRunnable(NavListView navListView, NavigationEvent event) {
		this.navListView = navListView;
		this.event = event;
	}

	public void run() {
		navListView.showArrivalDialog(event);
	}
}
