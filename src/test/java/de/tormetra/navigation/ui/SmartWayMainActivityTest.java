/*
 * Tests the start of SmartWayMainActivity. It covers the expiry gate and the test-end screen, and
 * the path behind that gate through region choice, the server check and the station package prompt
 * to the main menu. It also covers two server failures, the optional update prompt, renewal of an
 * old database layout, and the ACTION extra. setUp starts StandInServer and provides the
 * navigation service before each test. The base URL that a test stores in shared preferences
 * decides which server the launcher talks to. The Device helpers launch the activity, follow the
 * activities it starts and hand their results back.
 */
package de.tormetra.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.ui.Favourites;
import de.ixrolor.ui.Screens;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.standin.StandInServer;
import de.tormetra.tafdroid.a.FileStorage;

/**
 * The start: the gates, and behind the expiry gate the region choice, the server check, the
 * station package and the SmartWay main menu; the server down; the update prompts; ACTION.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartWayMainActivityTest {

	private Application app;

	@Before
	public void setUp() {
		// The server and the navigation service are provided before the application is used, so
		// every launch finds them.
		StandInServer.start();
		Device.provideNavService();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * commit() writes synchronously, so the URL is stored before the launcher reads the
	 * preferences.
	 */
	private void storeBaseUrl(String url) {
		app.getSharedPreferences("de.tormetra.smartway.prefs", 0).edit().putString("baseurl", url).commit();
	}

	/**
	 * Idles the main looper after the click, so the work the click posts has run before the next
	 * assertion.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startStopsAtTheElapsedExpiryDateAndEnds() throws Exception {
		SmartWayMainActivity launcher = Device.launch();
		ExpirationInfo expiry = Device.follow(launcher);
		assertTrue(Device.screenText(expiry), Device.screenText(expiry).contains("abgelaufen"));

		expiry.findViewById(Id.button_ok).performClick();
		// Pressing OK on the expired screen still reports RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(expiry).getResultCode());
		// Only after the result is handed back does the launcher start the test-end screen.
		Device.returnResult(launcher, expiry.getIntent(), expiry);
		TestEndActivity testEnd = Device.follow(launcher);
		assertTrue(Device.screenText(testEnd).contains(app.getString(StringIds.testend_newinstall_info)));

		testEnd.findViewById(Id.button_ok).performClick();
		Device.returnResult(launcher, testEnd.getIntent(), testEnd);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void behindTheGateRegionStationPackageAndMainMenu() throws Exception {
		SmartWayMainActivity launcher = Device.behindExpiryGate(null);

		SmartWayRegion region = Device.chooseFirstRegion(launcher);
		// The region list shows two rows, and choosing one finishes the region screen.
		assertEquals(2, ((ListView) region.findViewById(Id.smartway_regions_list)).getChildCount());
		assertTrue(region.isFinishing());

		// no station package yet: the update is mandatory
		AlertDialog prompt = (AlertDialog) Device.dialog();
		assertEquals(app.getString(StringIds.msg_critical_update), shadowOf(prompt).getMessage().toString());
		// Accepting the mandatory update loads the station package before the main menu opens.
		click(prompt, DialogInterface.BUTTON_POSITIVE);

		SmartWayMainMenu menu = Device.next(launcher);
		// After the update the chosen region and the package version are both stored as text
		// files.
		assertEquals("dvb", FileStorage.loadText(app, "region.dat"));
		assertEquals("2026-08-01.1", FileStorage.loadText(app, "station_package_version.dat"));
		StationDatabase stations = new StationDatabase(app, "ixrolor_database.sql", null, 1);
		// Searching with an empty first argument still finds Hauptbahnhof, proving that stations
		// were loaded.
		Cursor found = stations.searchStations("", "Hauptbahnhof");
		assertTrue(found.getCount() > 0);
		found.close();
		stations.close();

		// getNextStartedActivity removes the start it returns, so each check sees only the
		// activity started by the click just before it.
		menu.findViewById(Id.main_menu_button_connection).performClick();
		assertEquals(SmartWayConnection.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(Id.main_menu_button_favorit).performClick();
		assertEquals(Favourites.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(Id.main_menu_button_option).performClick();
		assertEquals(SmartWayOptions.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(Id.show_map_view).performClick();
		assertEquals(NavMapView.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(Id.close_button).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void serverDownAtTheStartGivesTheExitDialog() throws Exception {
		// A loopback URL where the test expects no server to answer, so the start fails before the
		// check.
		storeBaseUrl("http://127.0.0.1:9/dvb");
		SmartWayMainActivity launcher = Device.behindExpiryGate(null);

		AlertDialog dialog = (AlertDialog) Device.dialog();
		// The failure dialog's positive button is the exit button, and pressing it finishes the
		// launcher.
		assertEquals(app.getString(StringIds.dialog_exit), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void serverDownAfterTheCheckGivesTheRetryDialog() throws Exception {
		// The stored URL gives the OK status answer, so the failure comes after the check and
		// leads to the session error.
		storeBaseUrl(Screens.answeringOnce("{\"statusCode\":\"OK\",\"message\":\"ok\"}") + "/dvb");
		SmartWayMainActivity launcher = Device.behindExpiryGate(null);

		AlertDialog retry = (AlertDialog) Device.dialog();
		assertEquals(app.getString(StringIds.failed_to_open_smartway_session), shadowOf(retry).getMessage().toString());
		// Retrying brings up a new dialog instance; the negative button on that one ends the
		// launcher.
		click(retry, DialogInterface.BUTTON_POSITIVE);
		AlertDialog again = (AlertDialog) Device.dialog();
		assertTrue(again != retry);
		click(again, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void anOptionalUpdateCanBeDeclinedAndActionTwoOpensTheConnectionSearch() throws Exception {
		storeBaseUrl(StandInServer.baseUrl("dvb"));
		// An older package version with one loaded station makes the update optional rather than
		// mandatory.
		FileStorage.saveText(app, "station_package_version.dat", "2025-01-01.1");
		StationDatabase stations = new StationDatabase(app, "ixrolor_database.sql", null, 1);
		stations.loadStations(new JSONArray("[{hafasID:'33000028', name:'Hauptbahnhof', city:'Dresden',"
				+ " latitude:51.04, longitude:13.73}]"));
		stations.close();
		// ACTION 2 asks the launcher to open the connection search besides the main menu.
		Intent launch = new Intent(app, SmartWayMainActivity.class).putExtra("ACTION", 2);
		SmartWayMainActivity launcher = Device.behindExpiryGate(launch);

		AlertDialog ask = (AlertDialog) Device.dialog();
		assertEquals(app.getString(StringIds.ask_optional_stationpackage_update), shadowOf(ask).getMessage().toString());
		click(ask, DialogInterface.BUTTON_NEGATIVE);

		// Waits until at least one start is queued before reading them.
		Device.waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
		// Two starts are expected, but their order is not fixed, so they are compared as a set.
		Set<String> started = new HashSet<String>();
		started.add(shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		started.add(shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		assertEquals(new HashSet<String>(Arrays.asList(SmartWayMainMenu.class.getName(),
				SmartWayConnection.class.getName())), started);
		// Declining leaves the stored version unchanged.
		assertEquals("2025-01-01.1", FileStorage.loadText(app, "station_package_version.dat"));
	}

	@Test
	public void anOldFavouritesTableIsRenewedAndItsStationsLoadedAgain() throws Exception {
		storeBaseUrl(StandInServer.baseUrl("dvb"));
		// The stored version is current, so any prompt here comes from the database layout.
		FileStorage.saveText(app, "station_package_version.dat", "2026-08-01.1");
		// Builds a version-1 database in which FAVOURITES holds FAVID as its third column, index
		// 2.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ixrolor_database.sql"), null);
		old.execSQL("CREATE TABLE STATIONS (_id INTEGER PRIMARY KEY AUTOINCREMENT, HAFASID TEXT, NAME TEXT, "
				+ "LONGNAME TEXT, CITY TEXT, SUBREGION TEXT, LATITUDE REAL, LONGITUDE REAL)");
		old.execSQL("INSERT INTO STATIONS (HAFASID, NAME) VALUES ('33000028', 'Hauptbahnhof')");
		old.execSQL("CREATE TABLE FAVOURITES (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, FAVID TEXT)");
		old.setVersion(1);
		old.close();
		Device.behindExpiryGate(null);

		// the stations are gone with the old layout, so the package must be loaded again
		AlertDialog prompt = (AlertDialog) Device.dialog();
		assertEquals(app.getString(StringIds.msg_critical_update), shadowOf(prompt).getMessage().toString());
		SQLiteDatabase renewed = SQLiteDatabase.openDatabase(app.getDatabasePath("ixrolor_database.sql").getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		// WHERE 0 returns no rows but still reports the table's columns.
		Cursor favourites = renewed.rawQuery("SELECT * FROM FAVOURITES WHERE 0", null);
		// In the renewed table FAVID is the second column, index 1, so the table was built again.
		assertEquals("FAVID", favourites.getColumnNames()[1]);
		favourites.close();
		renewed.close();
	}

	@Test
	public void actionOneEndsTheApp() {
		// ACTION 1 finishes the launcher right away and starts no activity.
		SmartWayMainActivity launcher = Device.open(new Intent(app, SmartWayMainActivity.class).putExtra("ACTION", 1));
		assertTrue(launcher.isFinishing());
		ShadowActivity shadow = shadowOf(launcher);
		assertEquals(null, shadow.getNextStartedActivity());
	}
}
