/*
 * Opens the list view's destination dialog for the event captured at construction, once this
 * runnable is posted and run.
 */
package de.tormetra.navigation.ui.list;

import de.tormetra.navigation.state.NavigationEvent;

class DepartureRunnable implements Runnable {
	final NavListView view;
	private final NavigationEvent event;
	
	DepartureRunnable(NavListView view, NavigationEvent event) {
		super();
		this.view = view;
		this.event = event;
	}
	
	@Override
	public void run() {
		view.showDestinationDialog(event);
	}
}
