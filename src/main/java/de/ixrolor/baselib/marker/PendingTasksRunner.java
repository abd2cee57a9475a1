/*
 * Runs each Runnable queued in the overlay's pendingRunnables in list order on the calling thread,
 * then empties the list.
 */
package de.ixrolor.baselib.marker;

import java.util.LinkedList;

class PendingTasksRunner implements Runnable {
    final UserLocationOverlay overlay;

    PendingTasksRunner(UserLocationOverlay aMyLocationOverlay) {
        this.overlay = aMyLocationOverlay;
    }

    @Override
    public void run() {
        for (Runnable runnable : (LinkedList<Runnable>) this.overlay.pendingRunnables) {
            runnable.run();
        }
        this.overlay.pendingRunnables.clear();
    }
}
