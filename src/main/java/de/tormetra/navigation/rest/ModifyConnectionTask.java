/*
 * Checks the service, connection ID and station, then runs one modifyConnection call on a new
 * thread through ModifyConnectionRunnable. That runnable reads the package-private fields directly
 * and calls the subclass's onResult or onError on that thread. start and stop are synchronized on
 * the task and share connectionThread. A second start is only logged while a thread is recorded,
 * and after stop a new start sends the request again.
 */
package de.tormetra.navigation.rest;

import de.ixrolor.navigation.types.route.RoutePoint;
import de.tormetra.tafdroid.TafLog;

/**
 * Runs one modifyConnection call on its own thread and reports the outcome through onResult or
 * onError.
 */
public abstract class ModifyConnectionTask {
	
	final ModifyConnectionService restInterface;

	String connectionId = null;

	private Thread connectionThread = null;

	RoutePoint station = null;
	long timeOffset = 0;

	public ModifyConnectionTask(ModifyConnectionService restinterface,
			String connectionId, RoutePoint station, long timeOffset) {
		this.restInterface = restinterface;
		this.connectionId = connectionId;
		this.station = station;
		this.timeOffset = timeOffset;
	}

	@Override
	protected void finalize() throws Throwable {
        TafLog.verbose("ModifyConnectionTask", "finalize");
		super.finalize();
	}

	/**
	 * Throws IllegalArgumentException before any thread exists, so a failed check leaves the task
	 * unstarted.
	 */
	public synchronized void start() {
		if (connectionThread != null) {
            TafLog.error("ModifyConnectionTask", "start: thread is already started");
		} else {
			if (restInterface == null) {
				throw new IllegalArgumentException("no rest interface");
			}
			if (connectionId == null || connectionId.length() == 0) {
				throw new IllegalArgumentException("connection Id is emtpy");
			}
			if (station == null || !station.hasId()) {
				throw new IllegalArgumentException("no station ID");
			}
			connectionThread = createThread();
			connectionThread.start();
		}
	}
	
	public synchronized void stop() {
		if (connectionThread == null) {
            TafLog.error("ModifyConnectionTask", "interrupt: thread is not running");
		} else {
			// The runnable checks the flag only after the call returns, and uses it to skip
			// onResult.
			connectionThread.interrupt();
			connectionThread = null;
		}
	}
	

	private Thread createThread() {
		return new Thread(new ModifyConnectionRunnable(this));
	}

	
	protected abstract void onError(Exception exception);

	protected abstract void onResult(String serverReply);
}
