/*
 * Calls the list view's showLeftDialog with the event captured at construction, once this runnable
 * is run.
 */
package de.tormetra.navigation.ui.list;

import de.tormetra.navigation.state.NavigationEvent;

class ViewStateRunnable implements Runnable {
	final NavListView view;
	private final NavigationEvent event;
	
	ViewStateRunnable(NavListView view, NavigationEvent event) {
		super();
		this.view = view;
		this.event = event;
	}
	
	@Override
	public void run() {
		view.showLeftDialog(event);
	}
}
