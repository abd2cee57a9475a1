/*
 * Worker loop for UpdateTracking: waits for a pending station, sends it, and repeats until
 * interrupted, which also ends waits and retry sleeps.
 */
package de.tormetra.navigation.rest;

import de.tormetra.tafdroid.TafLog;

class UpdateTrackingRunnable implements Runnable {
	final UpdateTracking tracking;

	UpdateTrackingRunnable(UpdateTracking tracking) {
		this.tracking = tracking;
	}

	@Override
	public void run() {
		try {
			while (!Thread.interrupted()) {
				tracking.awaitStation();
				tracking.doUpdate();
			}
		} catch (InterruptedException e) {
			// ignore
		}
        TafLog.verbose("UpdateTracking", "update tracking thread finished");
	}

}
