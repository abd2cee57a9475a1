/*
 * Forwards log records to NavigationLogger, dropping V and D levels unless the service's
 * verboseLogging flag is set. The flag is read on every call, so changing it takes effect
 * immediately.
 */
package de.tormetra.navigation.service;

import de.tormetra.navigation.ftp.NavigationLogger;
import de.tormetra.tafdroid.LogListener;

/**
 * Logger that drops verbose and debug messages unless verbose logging is enabled
 */
class FilteredLogger implements LogListener {
	final EasyNavigationService service;
	
	FilteredLogger(EasyNavigationService service) {
		this.service = service;
	}

	/**
	 * Returns true for a record that should be dropped: V or D level while verbose logging is off.
	 * For example, with verbose off, "D" gives true and "I" gives false, so only the info record
	 * is written.
	 */
	boolean isLoggable(String level) {
		return !service.verboseLogging
				&& ("V".equals(level) || "D".equals(level));
	}

	@Override
	public void log(String level, String tag, String msg,
			Throwable tr) {
		if (!isLoggable(level)) {
			NavigationLogger.log(level, tag, msg, tr);
		}

	}

	@Override
	public void log(String level, String tag, String msg) {
		if (!isLoggable(level)) {
			NavigationLogger.log(level, tag, msg);
		}
	}

	@Override
	public void log(String level, String tag, String msg, String tr) {
		if (!isLoggable(level)) {
			NavigationLogger.log(level, tag, msg, tr);
		}
	}

}
