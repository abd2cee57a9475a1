package de.tormetra.navigation;

import de.tormetra.tafdroid.LogListener;

/**
 * A forwarder to the logging service in the navigation part.<br>
 * It delegates log messages from the application part to the navigation part.
 */
class LogForwarder implements LogListener {
	final NavigationBaseApp app;

	LogForwarder(NavigationBaseApp app) {
		this.app = app;
	}

	@Override
	public void log(String tag, String shortMsg, String longMsg, Throwable ex) {
		// Messages are dropped while no binding exists.
		if (app.navigationService != null) {
			app.navigationService.logError(tag, shortMsg, longMsg, ex);
		}
	}

	@Override
	public void log(String tag, String shortMsg, String longMsg) {
		// Forwards through the four-string variant with an empty exception text.
		log(tag, shortMsg, longMsg, "");
	}

	@Override
	public void log(String tag, String shortMsg, String longMsg, String longExMsg) {
		if (app.navigationService != null) {
			app.navigationService.sendLogMessage(tag, shortMsg, longMsg,
					longExMsg);
		}
	}
}
