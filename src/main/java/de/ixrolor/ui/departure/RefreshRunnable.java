/*
 * UI-thread step of RefreshTask that restarts the results screen with the current time.
 */
package de.ixrolor.ui.departure;

class RefreshRunnable implements Runnable {

	final RefreshTask task;

	RefreshRunnable(RefreshTask refreshTask) {
		this.task = refreshTask;
	}

    public void run() {
        task.activity.restartWithCurrentTime();
    }
}
