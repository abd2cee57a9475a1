/*
 * Hands a station found by the worker to the overlay's StationsListener; it is posted to the main
 * looper, so the callback runs on the UI thread.
 */
package de.ixrolor.baselib.marker;

import de.ixrolor.journey.Place;

class StationResultPoster implements Runnable {
    final StationsWorker worker;
    private final Place station;

    StationResultPoster(StationsWorker worker, Place aStation) {
        this.worker = worker;
        this.station = aStation;
    }
    @Override
    public void run() {
        worker.overlay.stationsListener.onStationSelected(this.station);
    }
}
