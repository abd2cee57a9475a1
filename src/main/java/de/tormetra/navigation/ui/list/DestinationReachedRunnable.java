/*
 * Runs on the UI thread after arrival: marks the destination-reached state in the list without an
 * event, releases the wake lock and calls setWaitVisible(false).
 */
package de.tormetra.navigation.ui.list;

class DestinationReachedRunnable implements Runnable {
	final NavUiListener owner;
	
	DestinationReachedRunnable(NavUiListener owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.view.highlightStep(null, NavEventType.DESTINATION_REACHED);
		owner.view.releaseWakeLock();
		owner.setWaitVisible(false);
	}
}
