/*
 * Tests EasyNavRestService against the dvb region of the StandInServer, which is started once per
 * class. Before each test a new client opens a session with createRequest. connectionId fetches
 * the first departure from Hauptbahnhof to Albertplatz at a given time, and millis turns a clock
 * time on a fixed day in Europe/Berlin into epoch milliseconds, so results do not depend on the
 * JVM zone. The tests cover restoring and reopening a session the server rejects, delay tracking,
 * modifying a connection, snapping a passenger from GPS fixes, and the exception raised by calls
 * made after the session is closed.
 */
package de.tormetra.navigation.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.ixrolor.navigation.types.objects.StationUpdate;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteParser;
import de.tormetra.navigation.d.Connection;
import de.tormetra.navigation.session.RouteInfo;
import de.tormetra.standin.StandInServer;

/**
 * The navigation API client against the stand-in server: session handling, and the server calls
 * that the running navigation rests on (update tracking, modify connection, snap passenger).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class EasyNavRestServiceTest {
	// Hauptbahnhof -> Albertplatz on tram 3: 09:55 Hauptbahnhof, 09:57 Prager Straße,
	// 10:01 Pirnaischer Platz, 10:07 Albertplatz
	private static final String HBF = "33000028";
	/**
	 * Prager Straße, the stop after Hauptbahnhof on tram 3.
	 */
	private static final String PRAGER = "33000030";
	private static final String ALBERTPLATZ = "33000013";

	/**
	 * A new client for each test, opened in openSession.
	 */
	private EasyNavRestService rest;

	@BeforeClass
	public static void startServer() {
		// Runs once for the class; every test shares this server.
		StandInServer.start();
	}

	@Before
	public void openSession() throws Exception {
		// The restore test uses the same base URL and second argument for its second client.
		rest = new EasyNavRestService(StandInServer.baseUrl("dvb"), "4711");
		// Opens the session that the tests then use; the first test asserts that it is open.
		rest.createRequest("guest", "x", "");
	}

	/**
	 * Takes the id of the first connection in the reply, so the result depends on the order the
	 * server returns.
	 */
	private String connectionId(String time) throws Exception {
		JSONArray connections = new JSONArray(rest.getConnections("DEP", "2026-08-03+" + time,
				"ID", "ID", HBF, ALBERTPLATZ, "00011111"));
		return connections.getJSONObject(0).getString("id");
	}

	private static long millis(String time) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
		return format.parse("2026-08-03 " + time).getTime();
	}

	@Test
	public void sessionIsOpenedStoredAndDroppedWhenTheServerForgetsIt() throws Exception {
		assertTrue(rest.isSessionOpen());
		assertEquals("dvb", rest.getSession().getRegion());
		assertEquals("dvb", rest.getSettings().getDefaultRegion());

		// A second client restores the first client's session from its JSON and must end up with
		// the same session id.
		EasyNavRestService restored = new EasyNavRestService(StandInServer.baseUrl("dvb"), "4711");
		restored.restoreSession(rest.getSession().toJson(), "guest", "x");
		assertEquals(rest.getSession().getId(), restored.getSession().getId());

		// put returns the same JSONObject, so unknown is the session JSON with its id replaced.
		JSONObject unknown = rest.getSession().toJson().put("id", "nowhere");
		restored.restoreSession(unknown, "guest", "x");
		try {
			// The server rejects the unknown id with an error status, which arrives as
			// HttpStatusException and leaves the client's session marked closed.
			restored.getValue("1");
			fail("unknown session accepted");
		} catch (HttpStatusException expected) {
			assertFalse(restored.isSessionOpen());
		}
		// reopenSession opens a fresh session with the stored credentials, after which getValue
		// succeeds again.
		restored.reopenSession();
		assertEquals("2026-08-01.1", restored.getValue("1"));

		// close shuts the whole client, not just its session.
		rest.close();
		assertFalse(rest.isOpen());
	}

	@Test
	public void trackingDelayOnTheVehicleMovesItsStopsAndLatenessAtBoardingMissesIt()
			throws Exception {
		// A 09:50 query yields the tram that leaves Hauptbahnhof at 09:55.
		String id = connectionId("09:50");
		// Reported at Prager Straße at its 09:57 time with a delay of 120000 ms, or two minutes;
		// the reply carries that arrival delay, and its first at-risk entry is an empty string.
		StationUpdate onBoard = new StationUpdate(rest.updateTracking(id, PRAGER,
				millis("09:57:00"), 120000L, false));
		assertEquals(PRAGER, onBoard.getStationId());
		assertEquals(Long.valueOf(120000), onBoard.getArrivalDelay());
		assertEquals("", onBoard.getStationsAtRisk().get(0));

		// One minute late at Hauptbahnhof at the 09:55 departure: the departure delay is 0 and
		// Hauptbahnhof is listed at risk, the boarding missed.
		StationUpdate late = new StationUpdate(rest.updateTracking(id, HBF,
				millis("09:55:00"), 60000L, false));
		assertEquals(Long.valueOf(0), late.getDepartureDelay());
		assertEquals(HBF, late.getStationsAtRisk().get(0));
	}

	@Test
	public void modifyConnectionKeepsACatchableTripAndOffersTheNextOtherwise() throws Exception {
		String id = connectionId("09:50");
		// With no delay at Hauptbahnhof the trip is kept.
		JSONObject keep = new JSONObject(rest.modifyConnection(id, HBF, 0));
		assertTrue(keep.getBoolean("keepConnection"));

		// 3 * 60000 = 180000 ms: three minutes late, the 09:55 tram is missed, so a different
		// connection is offered whose first step departs 10:05.
		JSONObject later = new JSONObject(rest.modifyConnection(id, HBF, 3 * 60000));
		assertFalse(later.getBoolean("keepConnection"));
		Route next = new RouteParser().parseRouteObject(later.getJSONObject("connection"));
		assertNotEquals(id, next.getId());
		// the route's clock times are read in the device's zone
		SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		assertEquals(local.parse("2026-08-03 10:05").getTime(),
				next.getFirstStep().getDeparture().getTime());
	}

	/**
	 * Places each fix by linear interpolation between Hauptbahnhof and Prager Straße, following
	 * the tram's 09:55 to 09:57 run.
	 */
	private static List<Location> fixesOnTram3(String... times) throws Exception {
		// on the line from Hauptbahnhof to Prager Straße, which the tram runs 09:55-09:57
		double[] from = { 51.04054, 13.73180 };
		double[] to = { 51.04470, 13.73770 };
		List<Location> fixes = new ArrayList<Location>();
		for (String time : times) {
			long t = millis(time);
			// f is the fraction of the 120-second run: 09:56:00 gives 60000 / 120000 = 0.5,
			// halfway; times before 09:55 give negative f, as -2.5 at 09:50:00, which puts the
			// point on the line's extension behind Hauptbahnhof.
			double f = (t - millis("09:55:00")) / 120000.0;
			Location fix = new Location("gps");
			fix.setTime(t);
			fix.setLatitude(from[0] + f * (to[0] - from[0]));
			fix.setLongitude(from[1] + f * (to[1] - from[1]));
			fix.setAccuracy(10);
			fixes.add(fix);
		}
		return fixes;
	}

	@Test
	public void snapPassengerFindsTheTripNearTheFixes() throws Exception {
		// Five fixes 20 seconds apart, with f running from about 0.17 to 0.83, all during the
		// ride.
		List<Location> fixes = fixesOnTram3("09:55:20", "09:55:40", "09:56:00", "09:56:20",
				"09:56:40");
		// With no route info given, the reply must find exactly one direction, labelled "3", and a
		// connection that ends at Albertplatz.
		JSONObject reply = new JSONObject(rest.snapPassenger("ID", ALBERTPLATZ, "", fixes, null));
		JSONArray directions = reply.getJSONArray("routeDirections");
		assertEquals(1, directions.length());
		List<RouteInfo> infos = RouteInfo.parseList(directions);
		assertEquals("3", infos.get(0).getShortLabel());

		Route route = new RouteParser().parseRouteObject(reply.getJSONObject("connection"));
		assertEquals("Albertplatz", route.getLastStep().getArrival().getName());

		// The connection list for the same fixes also holds exactly one entry.
		JSONArray list = new JSONArray(rest.getConnectionsWithSnapPassenger("ID", ALBERTPLATZ,
				"00011111", fixes, null));
		assertEquals(1, list.length());
	}

	@Test
	public void snapPassengerWithoutTripNearTheFixesIsACoordinateError() throws Exception {
		// Fixes from 09:50:00 to 09:51:20 give f from -2.5 to about -1.83, behind Hauptbahnhof
		// before the tram runs, so no trip is near them.
		List<Location> fixes = fixesOnTram3("09:50:00", "09:50:20", "09:50:40", "09:51:00",
				"09:51:20");
		try {
			rest.snapPassenger("ID", ALBERTPLATZ, "", fixes, new RouteInfo("dvb-3>" + ALBERTPLATZ, ""));
			fail("snapped without a trip");
		} catch (Connection expected) {
		}
	}

	@Test(expected = IdMismatchException.class)
	public void callsNeedAnOpenSession() throws Exception {
		// After closeSession, any call must throw IdMismatchException.
		rest.closeSession();
		rest.getInfo("dvb~x");
	}
}
