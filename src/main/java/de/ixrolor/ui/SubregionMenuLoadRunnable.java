/*
 * When the repository reports a nonzero selected ID, a result message for it is shown instead of
 * the menu. A zero ID shows the regions.
 */
package de.ixrolor.ui;

import de.ixrolor.baselib.logic.TransitDataRepository;

class SubregionMenuLoadRunnable implements Runnable {

	final SubregionMenuActivity owner;

	SubregionMenuLoadRunnable(SubregionMenuActivity v) {
		owner = v;
	}

	public void run() {
		if (TransitDataRepository.getSelectedId() != 0) {
			owner.showResultMessageById(TransitDataRepository.getSelectedId(),
					42);
		} else {
			owner.showRegions();
		}
	}
}
