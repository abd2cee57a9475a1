/*
 * Runs one worker thread that sends tracking updates for the most recently requested station.
 * updateTracking stores the station and delay under the object's lock and wakes the worker with
 * notifyAll. The worker waits in awaitStation, then doUpdate calls the service outside the lock
 * and reports to the callback. startTracking must come first; otherwise updateTracking only logs
 * and returns false.
 */
package de.tormetra.navigation.rest;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.ixrolor.navigation.types.route.RoutePoint;
import de.tormetra.tafdroid.TafLog;

/**
 * Helper class to pass all information to an updateTracking call, executing
 * the call in a separate thread and delivering the result to the callback
 */
public class UpdateTracking {
	private final TrackingUpdater service;
	private final TrackingCallback callback;

	private String connectionId = null;
	private Thread trackingThread = null;

	/**
	 * Pending request shared with the worker under the lock, with null meaning nothing to send;
	 * stopTracking does not clear it, so a later start sends a leftover request.
	 */
	private RoutePoint station = null;
	private Long delay = null;
	private boolean forceUpdate = false;
	private int failureCount = 0;

	public UpdateTracking(TrackingUpdater service,
			TrackingCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	protected void finalize() throws Throwable {
        TafLog.verbose("UpdateTracking", "finalize");
		super.finalize();
	}

	/**
	 * Start the thread
	 * 
	 * @param connectionId
	 */
	public synchronized void startTracking(String connectionId) {
		if (trackingThread != null) {
            TafLog.error("UpdateTracking", "start: thread is already started");
		} else {
			if (connectionId == null || connectionId.length() == 0) {
				throw new IllegalArgumentException("connection Id is emtpy");
			}
            TafLog.verbose("UpdateTracking", "Start update tracking for connection Id " + connectionId);
			this.connectionId = connectionId;
			trackingThread = createThread();
			trackingThread.start();
		}
	}

	/**
	 * Interrupt the thread
	 */
	public synchronized void stopTracking() {
		if (trackingThread == null) {
            TafLog.error("UpdateTracking", "stop: thread is not running");
		} else {
			trackingThread.interrupt();
			trackingThread = null;
		}
	}
	
	/**
	 * Returns true only when the request was stored for the worker. It returns false when tracking
	 * is not started, or when this exact object, compared by identity rather than ID, is already
	 * pending.
	 */
	public synchronized boolean updateTracking(RoutePoint station,
			Long delay, boolean forceUpdate) throws IdMismatchException {
		boolean success = false;
		if (trackingThread == null) {
            TafLog.info("UpdateTracking", "calling update tracking for station "
                    + station.getName() + " while update tracking is not started");
		} else {
			if (station == null) {
				throw new IdMismatchException("station is empty");
			}
			String stationId = station.getId();
			if (stationId == null || stationId.length() == 0) {
				throw new IdMismatchException("stationId is empty");
			}
			if (this.station == station) {
                TafLog.info("UpdateTracking",
						"Update tracking already in progress for station "
                                + station.getName());
			} else {
				if (this.station != null) {
                    TafLog.info("UpdateTracking",
							"Update tracking already in progress for another station "
                                    + this.station.getName());
				}

				this.station = station;
				long stationDelay = station.getDelay();
				// The caller's delay is added to the station's own: station delay 120000 plus
				// 30000 stores 150000, while a null delay stores null.
				this.delay = delay == null ? null : stationDelay + delay;
				this.forceUpdate = forceUpdate;

                TafLog.info("UpdateTracking", "Update tracking for station "
                        + station.getName());

				notifyAll();

				success = true;
			}
		}
		return success;
	}

	public String getConnectionId() {
		return connectionId;
	}

	/**
	 * Create the thread
	 */
	private Thread createThread() {
		return new Thread(new UpdateTrackingRunnable(this));
	}

	final synchronized void awaitStation() throws InterruptedException {
		while (station == null) {
            TafLog.verbose("UpdateTracking", "wait");
			wait();
            TafLog.verbose("UpdateTracking", "after wait");
		}
	}

	final void doUpdate() throws InterruptedException {
        TafLog.verbose("UpdateTracking", "Start update tracking for station " + station.getName());
		RoutePoint station;
		String stationId;
		Long delay;
		// Copies the request under the lock so the slow service call runs without holding it,
		// leaving updateTracking free to queue a newer station.
		synchronized (this) {
			station = this.station;
			if (station == null) {
                TafLog.error("UpdateTracking", "doUpdate: station is null");
				return;
			}
			stationId = station.getId();
			delay = this.delay;
		}

		while (station != null) {
			try {
				String serverReply = service.updateTracking(connectionId, stationId,
						station.getTime(), delay, forceUpdate);
				callback.onUpdated(connectionId, serverReply);
				failureCount = 0;

				boolean repeat = false;
				synchronized (this) {
					// If the pending station was cleared or still has the ID just sent, the work
					// is done. Otherwise the newer request is taken up and sent in the next pass.
					if (this.station == null
							|| station.getId().equals(this.station.getId())) {
						this.station = null;
					} else {
                        TafLog.info("UpdateTracking",
								"While processing an update tracking request, a new upate has been requested");						
						station = this.station;
						stationId = station.getId();
						delay = this.delay;
						repeat = true;
					}
				}

				if (!repeat) {
					break;
				}

			} catch (IdMismatchException e) {
				// A failure keeps the station and delay copied before the call, so the retry
				// ignores any newer request.
				failureCount++;
                TafLog.error("UpdateTracking", "updateTracking failed (" + failureCount
                        + "): " + e.getMessage(), e);
				callback.onFailure(failureCount, e.getMessage());

				// stopTracking interrupts this 20-second pause, and the InterruptedException
				// leaves doUpdate and ends the worker.
				Thread.sleep(20000);
			}
		}
        TafLog.verbose("UpdateTracking", "update tracking finished");
	}

}
