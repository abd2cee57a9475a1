/*
 * Drives the connection search screens with a bound service: the form, the list and the hand-over
 * to the map; searches from the device position; the map pick in SmartWayConnectionSelection; the
 * parameters screen; the station drop-down; and live guidance. The live tests share one flow.
 * startLive searches from now, taps the listed connection whose id fits a pattern, keeps its route
 * JSON in route and starts navigation. stop, time, ride, change and arrive then turn the route's
 * stops and clock times into timed fixes sent through service.fix, so the screen's hints follow a
 * simulated trip. These helpers read route and therefore need startLive first.
 */
package de.tormetra.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.journey.Connection;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.ui.Screens;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.service.NavServiceBinding;
import de.tormetra.navigation.ui.hint.MissedDepartureDialog;
import de.tormetra.navigation.ui.hint.NewConnectionDialog;
import de.tormetra.navigation.ui.list.NavListView;

/**
 * A SmartWay connection search: the form, the list of connections that the navigation service
 * finds at the stand-in server, and a connection handed to the navigation map; a connection
 * searched from now and followed live on the map, with what a delay or a missed departure brings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SmartWayConnectionTest {
	/**
	 * Bound before each test and closed after it; the live helpers send their timed fixes through
	 * it.
	 */
	private BoundService service;
	/**
	 * JSON of the connection that the last startLive handed to the screen, and null until then. It
	 * holds a date and sections whose passList stops carry name, latitude, longitude and HH:mm
	 * arrival and departure.
	 */
	private JSONObject route;

	@Before
	public void setUp() throws Exception {
		Screens.pointAtStandIn();
		Screens.chooseRegion("dvb", null, null);
		service = BoundService.open();
	}

	@After
	public void tearDown() {
		service.close();
	}

	/**
	 * A form from Hauptbahnhof to Albertplatz, both given as station ids of type ID, with
	 * DATEVALUE in the yyyy-MM-dd+HH:mm form that startLive also writes; callers override extras
	 * on the returned intent.
	 */
	private static Intent form() {
		Intent form = new Intent(RuntimeEnvironment.getApplication(), SmartWayConnection.class);
		form.putExtra("REGION", "dvb");
		form.putExtra("STARTID", "33000028");
		form.putExtra("STARTNAME", "Hauptbahnhof");
		form.putExtra("STARTTYP", "ID");
		form.putExtra("ENDID", "33000013");
		form.putExtra("ENDNAME", "Albertplatz");
		form.putExtra("ENDTYP", "ID");
		form.putExtra("DATEVALUE", "2026-08-03+09:50");
		return form;
	}

	@Test
	public void stationToStationListsAndHandsTheConnectionToTheMap() throws Exception {
		SmartWayConnection search = Robolectric.buildActivity(SmartWayConnection.class, form()).setup().get();
		// the second transport line is not offered
		assertEquals(View.GONE, search.findViewById(Id.connection_menu_parameter_button_text_2).getVisibility());
		search.findViewById(Id.connection_menu_suchen_button).performClick();

		SmartWayConnectionList list = Screens.next(search);
		// The rows appear once the service's search answers, so the test waits for at least one.
		ListView rows = Screens.waitForList(list, Id.cl_listview, 1);
		assertEquals("Hauptbahnhof",
				((TextView) rows.getChildAt(0).findViewById(Id.cl_row_departure_station)).getText().toString());
		assertEquals("Albertplatz",
				((TextView) rows.getChildAt(0).findViewById(Id.cl_row_arrival_station)).getText().toString());
		assertTrue(list.findViewById(Id.btnSpaeter).getVisibility() == View.VISIBLE);
		// the waiting dialog is closed once the list shows
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertTrue(!dialog.isShowing());
		}

		Screens.tapRow(rows, 0);
		// The tap starts the map asynchronously. peek polls the application's queue without
		// removing the intent, which the get below then takes.
		Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NavMapView.class.getName(), map.getComponent().getClassName());
		assertEquals("Albertplatz", map.getStringExtra("ENDNAME"));
		// The CONNECTION extra carries the route as text; parsing it back and finding Hauptbahnhof
		// at the first step shows that the tapped connection was handed over whole.
		Route route = NavServiceBinding.parseRoute(map.getStringExtra("CONNECTION"));
		assertNotNull(route);
		assertEquals("Hauptbahnhof", route.getSteps().getFirst().getDeparture().getName());
	}

	/** The list of a search from the current position, with GPS switched on. */
	private static SmartWayConnectionList gpsStart() throws Exception {
		shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Intent form = form();
		// Replaces the form's station start with the current position as a GEO start; the end
		// stays Albertplatz.
		form.putExtra("STARTID", "GPS");
		form.putExtra("STARTNAME", "Current position");
		form.putExtra("STARTTYP", "GEO");
		SmartWayConnection search = Robolectric.buildActivity(SmartWayConnection.class, form).setup().get();
		search.findViewById(Id.connection_menu_suchen_button).performClick();
		return Screens.next(search);
	}

	private static LocationManager locations() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** The device reports a position. */
	private static void fix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// Accuracy, time and elapsed-realtime nanos are all set because Android treats a Location
		// that lacks any of them as incomplete; the time is now, so the fix is current.
		fix.setAccuracy(8);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locations()).simulateLocation(fix);
	}

	/** Answers the question whether the user is on board already. */
	private static void answerBoarded(int button) {
		// The question must be the latest alert dialog; the message check fails early if some
		// other dialog came up instead.
		AlertDialog boarded = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(StringIds.ask_already_boarded),
				shadowOf(boarded).getMessage().toString());
		// The tests pass BUTTON_POSITIVE for already on board and BUTTON_NEGATIVE for not on
		// board.
		boarded.getButton(button).performClick();
	}

	@Test
	public void currentPositionStartSearchesFromTheFixOnceTheUserIsNotOnBoard() throws Exception {
		SmartWayConnectionList list = gpsStart();
		answerBoarded(DialogInterface.BUTTON_NEGATIVE);

		// the user stands at the Hauptbahnhof
		final ListView rows = (ListView) list.findViewById(Id.cl_listview);
		// The fix is sent again on each poll until the list has a row, so the search receives a
		// position whenever it starts waiting for one.
		Screens.waitUntil(() -> {
			fix(51.04056, 13.73182);
			return rows.getAdapter() != null && rows.getAdapter().getCount() > 0;
		});
		Connection first = (Connection) rows.getAdapter().getItem(0);
		// The start is resolved from the fix to Hauptbahnhof and shown with its city, while the
		// end keeps the form's name.
		assertEquals("Hauptbahnhof, Dresden", first.getDeparture().getName());
		assertEquals("Albertplatz", first.getArrival().getName());
	}

	@Test
	public void onBoardWithNoTripNearTheFixesOffersToSearchAgain() throws Exception {
		gpsStart();
		answerBoarded(DialogInterface.BUTTON_POSITIVE);
		// Kept as the question just answered, so the poll below can tell when a newer alert dialog
		// replaces it.
		final AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();

		// the user stands still in a park, far from every line
		Screens.waitUntil(() -> {
			fix(51.0300, 13.7000);
			// The same place is reported every 200 ms of real time until another dialog appears.
			Thread.sleep(200);
			return ShadowAlertDialog.getLatestAlertDialog() != question;
		});
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(StringIds.text_no_connections),
				shadowOf(notice).getMessage().toString());
		// The visible positive button is the offer to search again.
		assertTrue(notice.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
	}

	@Test
	public void selectionOffersTheMapAndPassesItsPickToTheSearch() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartWayConnectionSelection.class);
		intent.putExtra("CONNECTION__TYPE", "END");
		intent.putExtra("REGION", "dvb");
		intent.putExtra("MODE", "DEP");
		intent.putExtra("STARTID", "33000028");
		SmartWayConnectionSelection selection = Robolectric.buildActivity(SmartWayConnectionSelection.class, intent)
				.setup().get();
		View map = selection.findViewById(Id.connection_selection_layout_button_4);
		assertEquals(View.VISIBLE, map.getVisibility());
		map.performClick();
		Intent opened = shadowOf(selection).getNextStartedActivity();
		assertEquals(MapPosition.class.getName(), opened.getComponent().getClassName());
		assertEquals("END", opened.getStringExtra("CONNECTION__TYPE"));

		Intent picked = new Intent().putExtra("ENDID", "33000037").putExtra("ENDTYP", "ID")
				.putExtra("STARTID", "33000028");
		// Hands the picked station back as the map screen's result with the request code 1 passed
		// here; the selection then starts the search with the pick as ENDID.
		shadowOf(selection).receiveResult(opened, 1, picked);
		Intent search = shadowOf(selection).getNextStartedActivity();
		assertEquals(SmartWayConnection.class.getName(), search.getComponent().getClassName());
		assertEquals("33000037", search.getStringExtra("ENDID"));
	}

	/**
	 * Searches from the Hauptbahnhof to the station, leaving in some minutes, opens the map (or the
	 * list, where the options choose it) of the listed connection whose id matches and starts the
	 * navigation there; keeps its route.
	 */
	private <T extends Activity> T startLive(String endId, String idPattern, int minutes) throws Exception {
		// DATEVALUE is now plus the given minutes, formatted in the default time zone without
		// seconds; for example, 8 minutes at 09:50:30 gives 09:58.
		Intent form = form().putExtra("ENDID", endId).putExtra("DATEVALUE", new SimpleDateFormat(
				"yyyy-MM-dd+HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60000L)));
		SmartWayConnection search = Robolectric.buildActivity(SmartWayConnection.class, form).setup().get();
		search.findViewById(Id.connection_menu_suchen_button).performClick();
		ListView rows = Screens.waitForList(Screens.next(search), Id.cl_listview, 1);
		int row = 0;
		// matches needs the whole id to fit idPattern, so dvb~dvb-3~.* and dvb~dvb-3~.*~dvb-4~.*
		// pick different connections; the first fitting row is taken, and the loop assumes that
		// one is listed.
		while (!((Connection) rows.getAdapter().getItem(row)).getId().matches(idPattern)) {
			row++;
		}
		Screens.tapRow(rows, row);
		Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The route is read from the very intent that opens the screen, so the helpers work on
		// exactly what the screen received.
		route = new JSONObject(intent.getStringExtra("CONNECTION"));
		// The screen's type is the caller's T, so the intent's target must be the screen the
		// caller expects; the list test selects NavListView through the preference.
		T screen = Screens.open(intent);
		shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The list and the map have different start buttons, so the button is chosen by the kind
		// of screen opened.
		screen.findViewById(screen instanceof NavListView ? Id.button_singleconnectiondetail
				: Id.start_navigation_button).performClick();
		GuidanceTrip.idle();
		return screen;
	}

	/** The stop of the route's ride (0, 1) with this index, a minus counting from the end. */
	private JSONObject stop(int ride, int index) {
		// sections has one entry per ride and passList holds that ride's stops in order; the opt
		// calls give null for a missing key or index, so a bad ride or index fails when the caller
		// reads the stop.
		JSONArray stops = route.optJSONArray("sections").optJSONObject(ride).optJSONArray("passList");
		// A negative index counts from the end; with 5 stops, -1 gives index 4.
		return stops.optJSONObject(index < 0 ? stops.length() + index : index);
	}

	/**
	 * The time of the route's day at which the clock "HH:mm" of the stand-in's region (Europe/Berlin)
	 * shows, plus seconds.
	 */
	private long time(String clock, int seconds) throws Exception {
		// The route's date in yyyyMMdd and the clock are parsed as one string in Europe/Berlin, so
		// the result does not depend on the machine's zone; "09:58" with 30 seconds gives that
		// minute plus 30000 ms.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH:mm");
		format.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
		return format.parse(route.optString("date") + clock).getTime() + seconds * 1000L;
	}

	/** Fixes on the ride from its stop 'from' to its stop 'to', at their times and between. */
	private void ride(int ride, int from, int to) throws Exception {
		// Each leg between consecutive stops gets fixes at quarters of its time and distance. The
		// first leg starts at k 0, and later legs start at k 1, because their k 0 fix would repeat
		// the previous leg's k 4 at the same stop. From 0 to 3 this gives 5 + 4 + 4 = 13 fixes.
		for (int i = from; i < to; i++) {
			JSONObject a = stop(ride, i);
			JSONObject b = stop(ride, i + 1);
			long ta = time(a.optString("departure"), 0);
			long tb = time(b.optString("arrival"), 0);
			for (int k = i == from ? 0 : 1; k <= 4; k++) {
				// Long arithmetic keeps the times exact at the leg ends; for example, ta 0, tb
				// 120000 and k 1 give 30000 ms at fraction 0.25.
				fixOn(ta + (tb - ta) * k / 4, a, b, k / 4.0);
			}
		}
	}

	/** A fix at the time, the fraction f of the way from stop a to stop b. */
	private void fixOn(long time, JSONObject a, JSONObject b, double f) throws Exception {
		// Latitude and longitude are interpolated linearly; with a equal to b and f 0 the fix
		// stays on that stop.
		service.fix(time, a.optDouble("latitude") + (b.optDouble("latitude") - a.optDouble("latitude")) * f,
				a.optDouble("longitude") + (b.optDouble("longitude") - a.optDouble("longitude")) * f);
	}

	/** Fixes at the change each minute from the arrival of the first ride to the second's departure. */
	private void change() throws Exception {
		// The change stop is the second ride's first stop. Fixes there start one minute after the
		// first ride's last arrival and step by 60000 ms while still before the departure; an
		// arrival at 10:05 and a departure at 10:09 give 10:06, 10:07 and 10:08.
		JSONObject at = stop(1, 0);
		for (long t = time(stop(0, -1).optString("arrival"), 60); t < time(at.optString("departure"), 0);
				t += 60000) {
			fixOn(t, at, at, 0);
		}
	}

	/** Fixes at the last stop of the route, half a minute and a minute after the arrival. */
	private void arrive() throws Exception {
		// The last stop of the last section is the trip's destination.
		JSONObject end = stop(route.optJSONArray("sections").length() - 1, -1);
		for (int seconds = 30; seconds <= 60; seconds += 30) {
			fixOn(time(end.optString("arrival"), seconds), end, end, 0);
		}
	}

	private static String hint(NavMapView map, int label) {
		// Reads the text of a label view, given by its id, inside the current hint's root view.
		return ((TextView) map.navigationHintView.getRoot().findViewById(label)).getText().toString();
	}

	@Test
	public void directTripFollowedLiveFromNow() throws Exception {
		NavMapView map = startLive("33000013", "dvb~dvb-3~.*", 8);
		// the first fix that the device reports, 450 m before the boarding stop
		Screens.waitUntil(() -> {
			fix(51.0365, 13.7318);
			return map.navigationHintView != null;
		});
		// Before the boarding stop is reached, the header names the walk to it.
		assertEquals("Zur Haltestelle Hauptbahnhof", hint(map, Id.navigation_header_label));
		// at the boarding stop the minutes to the departure are shown
		JSONObject board = stop(0, 0);
		long departure = time(board.optString("departure"), 0);
		// Taken before the fixes at the stop begin and used for the upper bound below.
		long before = System.currentTimeMillis();
		Screens.waitUntil(() -> {
			fix(board.optDouble("latitude"), board.optDouble("longitude"));
			return map.navigationHintView != null && hint(map, Id.navigation_header_label).equals("Einsteigen");
		});
		// between the minutes left when the fixes began and now, rounded as the hint rounds them
		long shown = minutesLeft(map);
		// Adding 30 s before dividing by 60 rounds to the nearest minute; 7 min 40 s gives (460 +
		// 30) / 60 = 8. The upper bound uses the time before polling and the lower bound the time
		// after, so a count taken at any moment in between passes.
		assertTrue(shown + " min", shown <= ((departure - before) / 1000 + 30) / 60
				&& shown >= ((departure - System.currentTimeMillis()) / 1000 + 30) / 60);

		// ride assumes the first ride has at least four stops, from index 0 to 3.
		ride(0, 0, 3);
		arrive();
		assertEquals("Ziel erreicht", hint(map, Id.navigation_header_label));
	}

	@Test
	public void tripWithAChangeShowsTheTransferHint() throws Exception {
		NavMapView map = startLive("33000037", "dvb~dvb-3~.*~dvb-4~.*", 8);
		// The first ride must end at Pirnaischer Platz, which change treats as the change stop.
		assertEquals("Pirnaischer Platz", stop(0, -1).optString("name"));
		ride(0, 0, 2);
		// After the fixes up to stop 2 of the first ride, the header announces the change.
		assertEquals("Umsteigen", hint(map, Id.navigation_header_label));
		change();
		ride(1, 0, 1);
		arrive();
		assertEquals("Ziel erreicht", hint(map, Id.navigation_header_label));
	}

	@Test
	public void missedDepartureLeadsToANewSearch() throws Exception {
		NavMapView map = startLive("33000013", "dvb~dvb-3~.*", 8);
		// the user waits at the boarding stop until after the tram has left
		JSONObject board = stop(0, 0);
		// Fixes at the boarding stop from two minutes before to two and a half minutes after the
		// scheduled departure, on the route's clock, so the tram leaves while the user stays put.
		for (int seconds : new int[] { -120, -60, 30, 90, 150 }) {
			fixOn(time(board.optString("departure"), seconds), board, board, 0);
		}
		Dialog missed = Device.dialog();
		assertTrue(missed instanceof MissedDepartureDialog);
		// Confirming the missed departure leads to the offer of a new connection, and confirming
		// that offer starts the search again.
		missed.findViewById(Id.feedbackdialog_yesbut).performClick();
		Dialog newConnection = Device.dialog();
		assertTrue(newConnection instanceof NewConnectionDialog);
		newConnection.findViewById(Id.feedbackdialog_yesbut).performClick();
		Intent search = Device.next(map).getIntent();
		assertEquals(SmartWayConnection.class.getName(), search.getComponent().getClassName());
	}

	@Test
	public void earlyAtTheStopTheMapOffersTheTripBefore() throws Exception {
		NavMapView map = startLive("33000013", "dvb~dvb-3~.*", 18);
		JSONObject board = stop(0, 0);
		// the user is at the boarding stop a quarter of an hour before the departure: the tram
		// before, ten minutes earlier, has not left yet and is offered (the fixes run on the
		// clock from then, not on the time of day, whose tram before may be just leaving)
		long shift = time(board.optString("departure"), -900) - System.currentTimeMillis();
		Screens.waitUntil(() -> {
			fixOn(System.currentTimeMillis() + shift, board, board, 0);
			return ShadowDialog.getLatestDialog() instanceof MapArrivalTimesDialog;
		});
		Dialog offer = ShadowDialog.getLatestDialog();
		// The offer's actual_arrival_time equals the route's arrival at the first ride's last
		// stop, in the same HH:mm form.
		assertEquals(stop(0, -1).optString("arrival"),
				((TextView) offer.findViewById(Id.actual_arrival_time)).getText().toString());
		// minutesLeft is Long.MAX_VALUE while the label shows no digits, so this waits until a
		// count is shown.
		Screens.waitUntil(() -> minutesLeft(map) < Long.MAX_VALUE);
		long before = minutesLeft(map);
		offer.findViewById(Id.use_alternative_route).performClick();
		Screens.waitUntil(() -> {
			fixOn(System.currentTimeMillis() + shift, board, board, 0);
			// Taking the earlier tram must bring the count down by at least ten minutes.
			return minutesLeft(map) <= before - 10;
		});
	}

	private static long minutesLeft(NavMapView map) {
		// the label is empty while the hint changes
		String minutes = hint(map, Id.navigation_header_right_label).replaceAll("\\D", "");
		return minutes.isEmpty() ? Long.MAX_VALUE : Long.parseLong(minutes);
	}

	/** The tram stands still between Hauptbahnhof and Prager Straße for seven minutes. */
	private void delayOnTheFirstRide() throws Exception {
		JSONObject a = stop(0, 0);
		JSONObject b = stop(0, 1);
		long departure = time(a.optString("departure"), 0);
		for (int minute = -1; minute <= 9; minute++) {
			// The fraction of the way from stop 0 to stop 1 is 0 up to the departure, 0.3 from
			// minute 1 to minute 7 while the tram stands still, then 0.65 at minute 8 and 1.0 at
			// minute 9.
			fixOn(departure + minute * 60000L, a, b, minute <= 0 ? 0 : minute <= 7 ? 0.3 : 0.3 + 0.35 * (minute - 7));
			// the service reports the delay to the stand-in on its own thread
			Thread.sleep(300);
		}
	}

	@Test
	public void delayOnTheVehicleUpdatesTheChangeToTheNextTrip() throws Exception {
		NavMapView map = startLive("33000037", "dvb~dvb-3~.*~dvb-4~.*", 8);
		delayOnTheFirstRide();
		Dialog problem = Device.dialog();
		assertTrue(problem instanceof TransferProblemDialog);
		// Choosing to update replaces the part of the connection after the change.
		problem.findViewById(Id.notify_transfer_problem_update_connection).performClick();
		// the connection goes on with the next tram 4, ten minutes later
		long later = time(stop(1, -1).optString("arrival"), 600);
		Screens.waitUntil(() -> map.route.getLastStep().getArrival().getTime() == later);
	}

	@Test
	public void delayOnTheVehicleShowsTheChangeAtRiskInTheList() throws Exception {
		// Stored before startLive, so the tapped connection opens NavListView and startLive
		// presses the list's start button.
		RuntimeEnvironment.getApplication().getSharedPreferences("de.tormetra.smartway.prefs", 0).edit()
				.putString("smartway_preference_key", "listview_pref_activity").commit();
		NavListView list = startLive("33000037", "dvb~dvb-3~.*~dvb-4~.*", 8);
		delayOnTheFirstRide();
		// In the list, the problem is shown once the attention button is pressed.
		list.findViewById(Id.navigation_attention_button).performClick();
		assertTrue(Device.dialog() instanceof TransferProblemDialog);
	}

	@Test
	public void parametersLeaveTheMeansOfTransportOut() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartWayConnectionParameter.class);
		intent.putExtra("PURPOSE", "CONNECTION");
		intent.putExtra("MODE", "DEP");
		SmartWayConnectionParameter parameters = Robolectric.buildActivity(SmartWayConnectionParameter.class, intent)
				.setup().get();
		// For PURPOSE CONNECTION the means-of-transport layout is hidden, while the first checkbox
		// stays shown.
		assertEquals(View.GONE, parameters.findViewById(Id.connection_parameter_type_layout).getVisibility());
		assertEquals(View.VISIBLE, parameters.findViewById(Id.connection_parameter_checkbox1).getVisibility());
	}

	@Test
	public void stationDropDownSuggestsTheRegionsStationsAndHandsThePickToTheSearch() throws Exception {
		// Loads two stations into the database that the drop-down searches, so the suggestions
		// below are known in advance.
		StationDatabase db = new StationDatabase(RuntimeEnvironment.getApplication(), "ixrolor_database.sql", null, 1);
		db.openWritable();
		db.loadStations(new JSONArray("[{hafasID:'33000028', name:'Hauptbahnhof', city:'Dresden', latitude:51.04,"
				+ " longitude:13.73}, {hafasID:'33000037', name:'Postplatz', city:'Dresden', latitude:51.05, longitude:13.73}]"));
		db.closeDatabase();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartWayConnectionDropDown.class);
		intent.putExtra("CONNECTION__TYPE", "END");
		intent.putExtra("REGION", "dvb");
		intent.putExtra("PURPOSE", "ST");
		intent.putExtra("STARTID", "33000013");
		SmartWayConnectionDropDown dropDown = Robolectric.buildActivity(SmartWayConnectionDropDown.class, intent)
				.setup().get();
		assertEquals(View.GONE, dropDown.findViewById(Id.connection_dropdown_layout_weiter).getVisibility());

		final AutoCompleteTextView station = (AutoCompleteTextView) dropDown.findViewById(Id.connection_dropdown_adresse_selection);
		station.requestFocus();
		// Each typed text must settle its suggestions: one each for Post and Haupt and none for
		// Xyz; ending on Haupt leaves Hauptbahnhof as suggestion 0.
		for (String typed : new String[] { "Post", "Xyz", "Haupt" }) {
			station.setText(typed);
			Screens.waitUntil(() -> station.getAdapter().getCount() == (typed.equals("Xyz") ? 0 : 1));
		}
		assertEquals("Hauptbahnhof (Dresden)", ((TextView) station.getAdapter().getView(0, null, null)).getText().toString());
		// Calls the item listener as a tap on suggestion 0 would, with null views.
		station.getOnItemClickListener().onItemClick(null, null, 0, 0);
		Intent form = shadowOf(dropDown).getNextStartedActivity();
		assertEquals(SmartWayConnection.class.getName(), form.getComponent().getClassName());
		assertEquals("33000028", form.getStringExtra("ENDID"));
		// The suggestion reads Name (City), but the name handed to the form is Name, City.
		assertEquals("Hauptbahnhof, Dresden", form.getStringExtra("ENDNAME"));
		assertEquals("33000013", form.getStringExtra("STARTID"));
	}
}
