/*
 * Runs on the UI thread after RegionLoaderThread. A nonzero selected id from TransitDataRepository
 * is shown as a result message; otherwise the region list is shown.
 */
package de.ixrolor.ui;

import android.view.Menu;

import de.ixrolor.baselib.logic.TransitDataRepository;

/**
 * Runnable nach Laden der verfügbaren Regionen.
 * 
 */
class RegionLoadRunnable implements Runnable {

	final RegionSelectActivity regionSelectActivity;

	RegionLoadRunnable(RegionSelectActivity regionSelectActivity) {
		this.regionSelectActivity = regionSelectActivity;
	}

	@Override
	public void run() {
		if (TransitDataRepository.getSelectedId() != 0) {
			this.regionSelectActivity.showResultMessageById(TransitDataRepository
                    .getSelectedId(), Menu.FIRST + 41);
		} else {
			this.regionSelectActivity.showRegions();
		}
	}

}
