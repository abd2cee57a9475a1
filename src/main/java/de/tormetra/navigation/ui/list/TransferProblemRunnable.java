/*
 * Opens the list view's departure dialog for the event captured at construction, once this
 * runnable is run.
 */
package de.tormetra.navigation.ui.list;

import de.tormetra.navigation.state.NavigationEvent;

class TransferProblemRunnable implements Runnable {
	final NavListView view;
	private final NavigationEvent event;
	
	TransferProblemRunnable(NavListView view, NavigationEvent event) {
		super();
		this.view = view;
		this.event = event;
	}
	
	@Override
	public void run() {
		view.showDepartureDialog(event);
	}
}
