/*
 * Runs showSubregions on the Handler's thread once the loader posts it.
 */
package de.ixrolor.ui;

class SubregionListReadyRunnable implements Runnable {

	final SubregionListActivity owner;

	SubregionListReadyRunnable(SubregionListActivity v) {
		owner = v;
	}

	public void run() {
		owner.showSubregions();
	}
}
