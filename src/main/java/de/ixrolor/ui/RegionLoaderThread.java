/*
 * Fetches the region list on a worker thread into RegionSelectActivity.regions, then posts the
 * follow-up runnable. It posts even when the fetch returns null, and showRegions then shows a
 * connection error.
 */
package de.ixrolor.ui;

import android.os.Handler;

import de.ixrolor.baselib.logic.TransitDataRepository;

/**
 * Thread das Laden der verfügbaren Regionen.
 * 
 */
class RegionLoaderThread extends Thread {

	final RegionSelectActivity regionSelectActivity;
	private final Handler handler;
	private final Runnable runnable;

	RegionLoaderThread(RegionSelectActivity activity, Handler handler,
			Runnable runnable) {
		this.regionSelectActivity = activity;
		this.handler = handler;
		this.runnable = runnable;
	}

	@Override
	public void run() {
		this.regionSelectActivity.regions = TransitDataRepository.getRegions();

		this.handler.post(this.runnable);
	}

}
