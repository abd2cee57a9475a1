/*
 * Sets up the application when it starts: it registers replacement activity classes, creates the
 * navigation service binding, applies the stored logging choice and puts a CrashHandler in front
 * of the previous default crash handler. The logging flag and the base URL are kept in the same
 * private preferences file. A build whose package name does not end in ".p" counts as unpaid and
 * always logs. CrashHandler and LogForwarder read navigationService directly, so they only reach
 * the service once onCreate has set it.
 */
package de.tormetra.navigation;

import android.content.SharedPreferences;

import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.ixrolor.navigation.types.objects.TransportType;
import de.ixrolor.ui.MainMenuActivity;
import de.ixrolor.ui.connection.ConnectionDetailActivity;
import de.ixrolor.ui.connection.ConnectionDropdownActivity;
import de.ixrolor.ui.connection.ConnectionListActivity;
import de.ixrolor.ui.connection.ConnectionParameter;
import de.ixrolor.ui.connection.ConnectionSearch;
import de.ixrolor.ui.connection.ConnectionSelectionActivity;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.service.NavServiceBinding;
import de.tormetra.navigation.service.ServiceLifecycle;
import de.tormetra.navigation.ui.ConnectionDetail;
import de.tormetra.navigation.ui.SmartWayConnection;
import de.tormetra.navigation.ui.SmartWayConnectionDropDown;
import de.tormetra.navigation.ui.SmartWayConnectionList;
import de.tormetra.navigation.ui.SmartWayConnectionParameter;
import de.tormetra.navigation.ui.SmartWayConnectionSelection;
import de.tormetra.navigation.ui.SmartWayMainMenu;
import de.tormetra.tafdroid.TafLog;

import java.util.HashMap;

/**
 * Base class for IxroLor application objects.
 * This class adds lifecycle handling for the navigation service,
 * and maps activity class names
 */
public abstract class NavigationBaseApp extends IxroLorApplication {
	/**
	 * Stays null until onCreate creates it. CrashHandler and LogForwarder skip their service calls
	 * while it is null.
	 */
	protected NavServiceBinding navigationService;
	/**
	 * Cached copy of the "allowLogging" preference, reloaded on each updateLogging call. For paid
	 * builds, checkVersionCode returns this value.
	 */
	private boolean loggingEnabled = false;

	@Override
	public void onCreate() {
		TafLog.verbose("NavigationBaseApp", "onCreate");
		super.onCreate();
		initActivityMappings();
		// The binding is created before updateLogging runs, because updateLogging passes the flag
		// on to it once it is bound. getFlavorName returns null unless a subclass overrides it.
		navigationService = new NavServiceBinding(this, getFlavorName());
		// Passing null keeps the stored choice (default true) and does not replace it.
		updateLogging(null);

		// The previous handler is captured first so that CrashHandler can hand each crash on to it
		// after logging.
		Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		CrashHandler handler = new CrashHandler(this, defaultHandler);
		Thread.setDefaultUncaughtExceptionHandler(handler);

		TransportType.setFootLabel(getApplicationContext().getString(StringIds.osm_info_footpath));
	}

	private void initActivityMappings() {
		HashMap mappings = new HashMap<>();
		mappings.put(MainMenuActivity.class, SmartWayMainMenu.class);
		mappings.put(ConnectionSearch.class, SmartWayConnection.class);
		mappings.put(ConnectionDetailActivity.class, ConnectionDetail.class);
		mappings.put(ConnectionListActivity.class, SmartWayConnectionList.class);
		mappings.put(ConnectionDropdownActivity.class, SmartWayConnectionDropDown.class);
		mappings.put(ConnectionSelectionActivity.class, SmartWayConnectionSelection.class);
		mappings.put(ConnectionParameter.class, SmartWayConnectionParameter.class);
		setClassMappings(mappings);
	}

	public boolean checkVersionCode() {
		// Paid builds report the user's logging choice, and every other build reports true.
		return isPaidBuild() ? loggingEnabled : true;
	}

	/**
	 * A null argument only reloads the stored flag; a non-null value that differs from it is
	 * written. Example: a paid build with false stored gets updateLogging(true), which stores true
	 * and installs a LogForwarder; updateLogging(null) would have kept false and removed the
	 * listener.
	 */
	public void updateLogging(Boolean enabled) {
		if (!isPaidBuild()) {
			enabled = true;
		}
		// Mode 0 is Context.MODE_PRIVATE, so this is the same file getBaseUrl reads.
		SharedPreferences prefs = getSharedPreferences("de.tormetra.smartway.prefs", 0);
		loggingEnabled = prefs.getBoolean("allowLogging", true);
		if (enabled != null && enabled != loggingEnabled) {
			loggingEnabled = enabled;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("allowLogging", loggingEnabled);
			// commit writes synchronously, so the new value is stored before the listener is
			// switched.
			editor.commit();
		}

		if (!loggingEnabled) {
			TafLog.setLogListener(null);
		} else {
			LogForwarder forwarder = new LogForwarder(this);
			TafLog.setLogListener(forwarder);
		}
		// Skipped while the service is not bound. The second argument tells the service whether
		// this is an unpaid build.
		if ((navigationService != null) && navigationService.isBound()) {
			navigationService.enableLogging(loggingEnabled, !isPaidBuild());
		}
	}

	/**
	 * Throws instead of returning null when no "baseurl" is stored, so callers must handle that
	 * case.
	 */
	public String getBaseUrl() throws IdMismatchException {
		SharedPreferences prefs = getSharedPreferences("de.tormetra.smartway.prefs", MODE_PRIVATE);
		String url = prefs.getString(
				"baseurl", null);
		if (url == null) {
			throw (new IdMismatchException(
					"Cannot restore baseURL from preferences!"));
		}
		return url;
	}

	/**
	 * Passed to NavServiceBinding in onCreate. A subclass can override it to name its flavor.
	 */
	protected String getFlavorName() {
		return null;
	}

	public void applyConfig(ServiceLifecycle listener) {
		if (navigationService != null) {
			navigationService.setConnectionListener(listener);
		}
	}

	public void stopNavigationService() {
		if (navigationService != null) {
			navigationService.release();
		}
	}

	public NavServiceBinding getNavigationService() {
		return navigationService;
	}


	public boolean isPaidBuild() {
		// Example: a package named "a.b.p" is paid, and "a.b" is not.
		return getPackageName().endsWith(".p");
	}

	/**
	 * A missing base URL counts as "not a simulator server" and is not treated as an error.
	 */
	public boolean isSimulatorServer() {
		boolean isSim = false;
		try {
			isSim = getBaseUrl().contains("smartway-sim");
		} catch (IdMismatchException e) {
			// nothing to do here, failsafe false
		}
		return isSim;
	}
}
