/*
 * Recomputes the list view's visibility state; it is posted to the UI thread when navigation
 * starts.
 */
package de.tormetra.navigation.ui.list;

class ListRefreshRunnable implements Runnable {
	final NavUiListener owner;
	
	ListRefreshRunnable(NavUiListener owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.view.updateViewVisibility();
	}
}
