package de.tormetra.navigation;

import de.tormetra.tafdroid.TafLog;

/**
 * A crash handler for uncaught exceptions.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler defaultHandler;
	final NavigationBaseApp app;

	/**
	 * Construct the handler instance
	 *
	 * @param app            the application object
	 * @param defaultHandler the default handler (usually for Force Close)
	 */
	CrashHandler(NavigationBaseApp app,
				 Thread.UncaughtExceptionHandler defaultHandler) {
		this.app = app;
		this.defaultHandler = defaultHandler;
	}

	/**
	 * Called by Android to dispatch uncaught exceptions.<br>
	 * Marks the crash in the logstream, and then allows the previous handler
	 * to process it (Force Close dialog...)
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Any failure while logging or saving the logcat is swallowed. The previous handler below
		// still runs, and no second exception is raised from inside this handler.
		try {
			TafLog.error("NavigationBaseApp", "crash", ex);
			if (app.navigationService != null) {
				app.navigationService.saveLogCat();
			}
		} catch (Exception e) {
			/* prevent exception recursion in case of emergency */
		}
		defaultHandler.uncaughtException(thread, ex);
	}
}
