/*
 * Waits on the overlay's worker Thread object until a request is pending. It then resolves any
 * pending text query through findStation and loads any pending box through processPendingBox. It
 * stops when interrupted, including during wait, or once the overlay has cleared workerThread.
 */
package de.ixrolor.baselib.marker;

import android.os.Handler;

import de.ixrolor.journey.Place;

class StationsWorker implements Runnable {
    final StationsOverlay overlay;

    StationsWorker(StationsOverlay aStationsOverlay) {
        this.overlay = aStationsOverlay;
    }

    @Override
    public void run() {
        while (!Thread.interrupted()) {
            try {
                Object lock = overlay.workerThread;
                if (lock == null) {
                    break;
                }
                synchronized (lock) {
                    // The flag is checked under the lock the setters hold while setting it and
                    // calling notifyAll, so a request made just before waiting is not missed.
                    if (!overlay.requestPending) {
                        lock.wait();
                    }
                }

                // A query is consumed only while a listener is set; a found station goes to the UI
                // thread through a Handler on the main looper.
                if (overlay.pendingQuery != null
                        && overlay.stationsListener != null) {
                    Place place = overlay.findStation(overlay.pendingQuery);
                    overlay.pendingQuery = null;

                    if (place != null) {
                        Handler mainHandler = new Handler(
                                overlay.context.getMainLooper());
                        mainHandler.post(new StationResultPoster(this, place));
                    }
                }

                // The flag is cleared before loading, so a box set during the load raises it again
                // for the next pass.
                if (overlay.requestPending) {
                    overlay.requestPending = false;
                    overlay.processPendingBox();
                }
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
