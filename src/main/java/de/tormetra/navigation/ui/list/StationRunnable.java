/*
 * Opens the list view's transfer dialog for the event captured at construction, once this runnable
 * is run.
 */
package de.tormetra.navigation.ui.list;

import de.tormetra.navigation.state.NavigationEvent;

class StationRunnable implements Runnable {
	final NavListView view;
	private final NavigationEvent event;
	
	StationRunnable(NavListView view, NavigationEvent event) {
		super();
		this.view = view;
		this.event = event;
	}
	
	@Override
	public void run() {
		view.showTransferDialog(event);
	}
}
