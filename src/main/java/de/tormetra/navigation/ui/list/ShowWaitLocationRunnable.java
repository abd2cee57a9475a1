/*
 * Shows the wait-for-location hint; notifyWaitForLocation posts it so the hint changes on the UI
 * thread.
 */
package de.tormetra.navigation.ui.list;

import de.tormetra.navigation.ui.hint.HintVisibility;

class ShowWaitLocationRunnable implements Runnable {
	final NavUiListener owner;
	
	ShowWaitLocationRunnable(NavUiListener owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.showWaitForLocationHint(HintVisibility.SHOW);
	}
}
