/*
 * Runs a ModifyConnectionTask's modifyConnection call on the thread that task starts, and sends
 * any exception to onError.
 */
package de.tormetra.navigation.rest;

import de.tormetra.tafdroid.TafLog;

class ModifyConnectionRunnable implements Runnable {
	final ModifyConnectionTask task;

	ModifyConnectionRunnable(ModifyConnectionTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
            TafLog.verbose("ModifyConnectionTask", "modifyConnection from station "
                    + task.station.getId() + " " + task.station.getName());
			String serverReply = task.restInterface.modifyConnection(task.connectionId,
					task.station.getId(), task.timeOffset);
			// Drops the reply if stop() interrupted the thread during the call; this check also
			// clears the interrupt flag.
			if (!Thread.interrupted()) {
				task.onResult(serverReply);
			}
        } catch (Exception e) {
            TafLog.error("ModifyConnectionTask", e.getMessage(), e);
			task.onError(e);
		}
	}
}
