/*
 * UI-thread callback after loading: a nonzero getSelectedId() shows that message, and zero shows
 * the package list, which holds at least the no-package entry.
 */
package de.ixrolor.ui;

import de.ixrolor.baselib.logic.TransitDataRepository;

class StationPackageRunnable implements Runnable {

	final StationPackageActivity page;

	StationPackageRunnable(StationPackageActivity page) {
		this.page = page;
	}

	public void run() {

		if (TransitDataRepository.getSelectedId() != 0) {
			page.showResultMessageById(TransitDataRepository.getSelectedId(), 42);

		} else {
			page.showPackages();

		}

	}
}
