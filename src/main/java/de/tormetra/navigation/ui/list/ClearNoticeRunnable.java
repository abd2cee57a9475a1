/*
 * Clears the current station text and recomputes the view's visibility; it runs on the UI thread
 * when navigation stops.
 */
package de.tormetra.navigation.ui.list;

class ClearNoticeRunnable implements Runnable {
	final NavUiListener owner;
	
	ClearNoticeRunnable(NavUiListener owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.view.onCurrentStationChanged("");
		owner.view.updateViewVisibility();
	}
}
