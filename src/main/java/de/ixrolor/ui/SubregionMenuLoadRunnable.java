package de.ixrolor.ui;

import de.ixrolor.baselib.logic.RequestHandler;

class SubregionMenuLoadRunnable implements Runnable {

	final SubregionMenuActivity owner;

	SubregionMenuLoadRunnable(SubregionMenuActivity v) {
		owner = v;
	}

	public void run() {
		// A nonzero selected id shows a result message instead of the subregion list.
		if (RequestHandler.getSelectedId() != 0) {
			owner.showResultMessageById(RequestHandler.getSelectedId(),
					42);
		} else {
			owner.showRegions();
		}
	}
}
