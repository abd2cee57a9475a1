/*
 * UI-thread step of AutoRefreshTask: restarts the results screen with the current time, which
 * reloads departures.
 */
package de.ixrolor.ui.departure;

class AutoRefreshRunnable implements Runnable {

	final AutoRefreshTask task;

	AutoRefreshRunnable(AutoRefreshTask autoRefreshTask) {
		this.task = autoRefreshTask;
	}

    public void run() {
        task.activity.restartWithCurrentTime();
    }
}
