/*
 * Uncaught-exception handler for the service. It logs the crash, stops location and sensor
 * listeners, and flushes the logcat and navigation logs when logging is on. It then passes the
 * crash on to the handler it replaced.
 */
package de.tormetra.navigation.service;

import de.tormetra.navigation.ftp.NavigationLogger;
import de.tormetra.tafdroid.TafLog;

class CrashHandler implements Thread.UncaughtExceptionHandler {
	final EasyNavigationService service;
	private final Thread.UncaughtExceptionHandler defaultHandler;

	CrashHandler(
			EasyNavigationService service,
			Thread.UncaughtExceptionHandler oldDefaultHandler) {
		this.service = service;
		defaultHandler = oldDefaultHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		TafLog.error("EasyNavService", "crash", ex);
		// disable the listeners
		service.scheduleLocationDisable();
		service.stopSensors();
		if (service.loggingEnabled) {
			NavigationLogger.logLogcat();
			NavigationLogger.closeAll();
		}
		// The previous default handler is called last, so this cleanup and log flushing finish
		// before the usual crash handling starts.
		defaultHandler.uncaughtException(thread, ex);
	}
}
