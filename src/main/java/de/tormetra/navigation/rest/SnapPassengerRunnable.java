/*
 * Runs doSnap on the SnapPassengerTask's thread; any exception, including an interrupt during its
 * sleeps, is logged and passed to onError.
 */
package de.tormetra.navigation.rest;

import de.tormetra.tafdroid.TafLog;

class SnapPassengerRunnable implements Runnable {
	final SnapPassengerTask task;

	SnapPassengerRunnable(SnapPassengerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			task.doSnap();
        } catch (Exception e) {
            TafLog.error("SnapPassengerTask", e.getMessage(), e);
			task.onError(e);
		}
	}

}
