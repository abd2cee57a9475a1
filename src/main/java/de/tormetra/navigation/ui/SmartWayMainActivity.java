/*
 * Drives start-up as a chain of sub-activities. Each result reaching onActivityResult picks the
 * next gate by its request code, and the last gate starts StartupCheckTask. checkStartup, called
 * once the server is reachable, leads through the service callback to the update prompts and
 * finally to startApp. The package decision compares station_package_version.dat and the STATIONS
 * row count with the server's version. appStarted marks the hand-off to the menu, so that
 * onRestart can end the app.
 */
package de.tormetra.navigation.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.PowerManager;

import org.json.JSONArray;
import org.json.JSONObject;

import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.baselib.rest.JsonArrayFetcher;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.service.NavServiceBinding;
import de.tormetra.tafdroid.TafLog;

/**
 * Launcher of SmartWay. It runs the start-up gates (location, test version password, expiration,
 * end of test), lets the user choose a region on the first start, checks the server
 * (StartupCheckTask), logs in at the navigation service and checks the station package
 * (MainServiceCallback) and then opens the SmartWay main menu.
 * <p>
 * It stays at the bottom of the task, so that the navigation views reach it with CLEAR_TOP and
 * the extra ACTION: 1 ends the app, 2 starts it again with the connection search on top of the
 * main menu.
 */
public class SmartWayMainActivity extends RegionActivity {

	private static final int REQUEST_REQUIREMENTS = 1;
	private static final int REQUEST_PASSWORD = 2;
	private static final int REQUEST_EXPIRATION = 3;
	private static final int REQUEST_TEST_END = 4;
	private static final int REQUEST_REGION = 5;

	/**
	 * selectStationPackage reads its session id, so it must be bound before a package is selected.
	 */
	NavServiceBinding navigationService;

	/**
	 * Region code that the service reports after the login; written to region.dat.
	 */
	String regionData;

	/**
	 * Set by startApp. Once it is true, coming back to this activity ends it.
	 */
	private boolean appStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ACTION 1 finishes at once and runs no gate. A saved state means the activity is being
		// recreated, so the first gate is not launched a second time.
		if (getIntent().getIntExtra("ACTION", 0) == 1) {
			finish();
		} else if (savedInstanceState == null) {
			startActivityForResult(new Intent(this, CheckSmartWayRequirements.class), REQUEST_REQUIREMENTS);
		}
	}

	@Override
	protected void initLayout() {
		setContentView(Layout.smartway_splash_screen);
	}

	/**
	 * Coming back here after the app was started means that the screens above were closed, so the
	 * app ends.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (appStarted) {
			finish();
		}
	}

	/**
	 * Each gate finishes with RESULT_OK to go on; any other result ends the app. An elapsed test
	 * version shows the end of test notice before it ends.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Branch order matters. A cancelled expiration gate is checked before the general non-OK
		// test, which would otherwise end the app, and a test end result finishes the app whatever
		// its result code.
		if (requestCode == REQUEST_EXPIRATION && resultCode == RESULT_CANCELED) {
			Intent testEnd = new Intent(this, TestEndActivity.class);
			// A start without a stored server is a new installation, otherwise it is an update.
			testEnd.putExtra("newinstall", getRegionApplication().getAppId().length() == 0);
			startActivityForResult(testEnd, REQUEST_TEST_END);
		} else if (resultCode != RESULT_OK || requestCode == REQUEST_TEST_END) {
			finish();
		} else if (requestCode == REQUEST_REQUIREMENTS && !PasswordQuery.isPasswordAllowed(this)) {
			startActivityForResult(new Intent(this, PasswordQuery.class), REQUEST_PASSWORD);
		} else if (requestCode == REQUEST_REQUIREMENTS || requestCode == REQUEST_PASSWORD) {
			startActivityForResult(new Intent(this, ExpirationInfo.class), REQUEST_EXPIRATION);
		} else if (requestCode == REQUEST_EXPIRATION && getRegionApplication().getAppId().length() == 0) {
			// First start: the region decides the server. Its station package is loaded below.
			Intent region = new Intent(this, SmartWayRegion.class);
			region.putExtra("load Packagelist", false);
			startActivityForResult(region, REQUEST_REGION);
		} else if (requestCode == REQUEST_EXPIRATION || requestCode == REQUEST_REGION) {
			new StartupCheckTask(this).execute();
		}
	}

	/**
	 * Called when the server is reachable.
	 */
	void checkStartup() {
		// exists() brings an old favourites table up to date.
		new FavouritesDatabaseHelper(this, this, "ixrolor_database.sql", null, 1).exists();
		loadStationPackage();
	}

	/**
	 * Connects to the navigation service; MainServiceCallback logs in and checks the station
	 * package.
	 */
	void loadStationPackage() {
		// The repository base URL is the stored app id, so this must run after a region has been
		// chosen.
		TransitDataRepository.setBaseUrl(getRegionApplication().getAppId());
		NavigationBaseApp app = (NavigationBaseApp) getApplication();
		app.applyConfig(new MainServiceCallback(this, app));
	}

	/**
	 * Shows the waiting dialog while the service logs in.
	 */
	void initView() {
		showProgress();
	}

	/**
	 * No station package loaded yet, or its stations removed (as the favourites upgrade does): the
	 * update is mandatory. Another version on the server is optional.
	 */
	StationPackageUpdateState getUpdateState(String version) {
		// Example: stored version "a" with stations present gives NONE for server "a" or a null
		// server version, and OPTIONAL for server "b".
		String current = readFile("station_package_version.dat");
		StationDatabase stationDB = new StationDatabase(this, "ixrolor_database.sql", null, 1);
		long stations = DatabaseUtils.queryNumEntries(stationDB.getReadableDatabase(), "STATIONS");
		stationDB.closeDatabase();
		if (current == null || stations == 0) {
			return StationPackageUpdateState.MANDATORY;
		}
		if (version == null || version.equals(current)) {
			return StationPackageUpdateState.NONE;
		}
		return StationPackageUpdateState.OPTIONAL;
	}

	void showOptionalUpdate(String version) {
		// Not cancelable, so only yes (select the package) or no (start with the current package)
		// closes it.
		new AlertDialog.Builder(this).setMessage(StringIds.ask_optional_stationpackage_update)
				.setCancelable(false)
				.setPositiveButton(StringIds.dialog_yes, new StationPackageSelectListener(this, version))
				.setNegativeButton(StringIds.dialog_no, new StartAppDialogListener(this))
				.create().show();
	}

	void promptMandatoryUpdate(String version) {
		// In the mandatory case there is no way to start without the package: the negative button
		// goes to ExitAppDialogListener, not to startApp.
		new AlertDialog.Builder(this).setMessage(StringIds.msg_critical_update)
				.setCancelable(false)
				.setPositiveButton(StringIds.dialog_ok, new StationPackageSelectListener(this, version))
				.setNegativeButton(StringIds.dialog_exit, new ExitAppDialogListener(this))
				.create().show();
	}

	/**
	 * Loads the first station package of the region; the version is stored when it is loaded.
	 */
	void downloadStationPackage(String version) {
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running while the screen may go off. The lock is
		// created here but not acquired, and the task receives it along with the non-cancelable
		// progress dialog.
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"SmartWay:StationPackage");
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setTitle(getString(StringIds.reading_station_xml_file));
		progressDialog.setCancelable(false);
		new StationPackageDownloadTask(this, wakeLock, progressDialog, version).execute();
	}

	/**
	 * The stations of the package fill the local station database.
	 */
	void selectStationPackage(String packageUrl) throws Exception {
		// The session id is added as a query string, so packageUrl must not already hold one.
		JSONArray packageJSON = JsonArrayFetcher.fetchJsonArray(packageUrl + "?sessionID="
				+ navigationService.getSessionId());
		StationDatabase stationDB = new FavouritesDatabaseHelper(this, this, "ixrolor_database.sql", null, 1);
		stationDB.openWritable();
		try {
			// Only the first object of the array is used, and it needs a name and a stations
			// array. Old stations are deleted only after the name is written, and the finally
			// block closes the database even when a JSON lookup throws.
			JSONObject obj = packageJSON.getJSONObject(0);
			writeFile(obj.getString("name"), "package.dat");
			stationDB.deleteOldStations();
			stationDB.loadStations(obj.getJSONArray("stations"));
		} finally {
			stationDB.closeDatabase();
		}
	}

	void showRetryDialog() {
		// The login progress is hidden first, so it does not cover the retry question.
		hideProgress();
		new AlertDialog.Builder(this).setMessage(StringIds.failed_to_open_smartway_session)
				.setCancelable(false)
				.setPositiveButton(StringIds.dialog_repeat, new RetryDialogListener(this))
				.setNegativeButton(StringIds.dialog_exit, new FinishAppDialogListener(this))
				.create().show();
	}

	/**
	 * Opens the main menu, and with ACTION 2 the connection search above it.
	 */
	void startApp() {
		TafLog.verbose("SmartWayMainActivity", "start app");
		appStarted = true;
		// Every screen started here gets the same region extras, so regionData should be set
		// before this runs.
		Intent menu = regionIntent(resolveActivity(SmartWayMainMenu.class));
		if (getIntent().getIntExtra("ACTION", 0) == 2) {
			// startActivities puts the menu beneath the connection search, so going back from the
			// search lands in the menu.
			startActivities(new Intent[] { menu, regionIntent(SmartWayConnection.class) });
		} else {
			startActivity(menu);
		}
	}

	private Intent regionIntent(Class activityClass) {
		Intent intent = new Intent(this, activityClass);
		intent.putExtra("REGION", regionData);
		intent.putExtra("SUBREGION", -1);
		intent.putExtra("SUBREGION_TEXT", "");
		return intent;
	}
}
