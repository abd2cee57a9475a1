/*
 * Runnable that resets the current-station display, shows the navigation hint, and reports a
 * tracking-update failure when a reload was pending or flag is false.
 */
package de.tormetra.navigation.ui.list;

import de.tormetra.navigation.ui.hint.NavigationHintView;

class NavListRefreshRunnable implements Runnable {

	
	final NavListView view;
	private final boolean flag;

	
	NavListRefreshRunnable(final NavListView view, final boolean flag) {
		super();
		this.view = view;
		this.flag = flag;
	}

	public void run() {
		this.view.onCurrentStationChanged("");
		((NavigationHintView) this.view.navigationInfoView).setInfoVisible(true);
		if (this.view.reloadPending || !this.flag) {
			this.view.showUpdateTrackingFailed();
		}
		// Cleared after the check, so a later run with flag true does not report the same pending
		// reload again.
		this.view.reloadPending = false;

	}
}
