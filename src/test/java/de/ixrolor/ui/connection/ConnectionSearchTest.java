/*
 * Robolectric tests that drive the connection search screens against the dvb region of the
 * StandInServer. setUp runs before each test: it points the app at the server, stores the region
 * files and a foot path URL, and sets empty class mappings. The first test moves from a search
 * form with a start already filled in, through destination entry, the station list, the results,
 * the details and the foot path map; Screens.next picks up each screen as it is started. The other
 * tests check the intents that the later and earlier buttons send, and the alert shown when the
 * static gpsStatus is set to -1.
 */
package de.ixrolor.ui.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.PathOverlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.journey.Connection;
import de.ixrolor.journey.Section;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ui.Screens;
import de.ixrolor.ui.footpath.FootPathActivity;
import de.tormetra.standin.StandInServer;

/** A connection search from one station to another, through the list and details to the foot path. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionSearchTest {

	@Before
	public void setUp() {
		// pointAtStandIn starts the server and writes its dvb base URL both to the preferences and
		// to TransitDataRepository, so every screen request in these tests goes to the local
		// server.
		Screens.pointAtStandIn();
		// With a null subregion, chooseRegion writes only region.dat and agb.dat and skips both
		// subregion files.
		Screens.chooseRegion("dvb", null, null);
		// The foot path URL uses the StandInServer host and port, so the foot path screen reaches
		// the same server; commit writes it at once, before any screen reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("ixrolor_prefs", 0).edit()
				.putString("footPathUrl", "http://" + StandInServer.HOST + ":" + StandInServer.port() + "/footpath/")
				.commit();
		// The transit screens as they join each other; the navigation app maps some of them to
		// its own subclasses.
		IxroLorApplication.getInstance().setClassMappings(new HashMap());
	}

	@Test
	public void stationToStationListsDetailsAndFootPath() throws Exception {
		// The start as the departure board hands it to the search form ("connection from here").
		Intent form = new Intent(RuntimeEnvironment.getApplication(), ConnectionSearch.class);
		// The form shows these REGION and START extras as its start; the start button is later
		// checked against STARTNAME.
		form.putExtra("REGION", "dvb");
		form.putExtra("STARTID", "33000028");
		form.putExtra("STARTNAME", "Hauptbahnhof");
		form.putExtra("STARTTYP", "ID");
		// setup() takes the screen through create, start and resume, so its buttons are usable
		// right away.
		ConnectionSearch fromHere = Robolectric.buildActivity(ConnectionSearch.class, form).setup().get();

		// The destination: a station, searched online by name and city.
		fromHere.findViewById(ViewIds.connection_menu_ziel_button).performClick();
		// next waits up to 20 seconds for the started intent and builds that screen; the menu is a
		// TabActivity.
		ConnectionMenu menu = Screens.next(fromHere);
		// Robolectric starts no screen inside a tab, so currentTab builds the menu's first tab
		// screen with the menu as its parent.
		ConnectionSelectionActivity choice = Screens.currentTab(menu);
		// The second selection button opens the entry by city and street used below.
		choice.findViewById(ViewIds.connection_selection_layout_button_2).performClick();
		ConnectionDropdownActivity entry = Screens.next(choice);
		((TextView) entry.findViewById(ViewIds.connection_dropdown_ort_selection)).setText("Dresden");
		((TextView) entry.findViewById(ViewIds.connection_dropdown_adresse_selection)).setText("Prager");
		// Tapping "weiter" with city and street filled in starts the station search result screen.
		entry.findViewById(ViewIds.connection_dropdown_layout_weiter).performClick();
		ConnectionSearchActivity found = Screens.next(entry);
		// Waits until at least one row is present and lays the list out at 480 by 4000 pixels, so
		// getChildAt returns a real row for tapRow.
		ListView stations = Screens.waitForList(found, ViewIds.list_listview, 1);
		// Tapping the first station makes it the destination and starts a new ConnectionSearch
		// that carries both ends.
		Screens.tapRow(stations, 0);

		ConnectionSearch search = Screens.next(found);
		// The start must survive the round trip through the menu, and the destination button shows
		// the station followed by its city.
		assertEquals("Hauptbahnhof",
				((TextView) search.findViewById(ViewIds.connection_menu_start_button)).getText().toString());
		assertEquals("Prager Straße, Dresden",
				((TextView) search.findViewById(ViewIds.connection_menu_ziel_button)).getText().toString());
		// Searching starts the result list, which loads on its own thread.
		search.findViewById(ViewIds.connection_menu_suchen_button).performClick();

		ConnectionListActivity list = Screens.next(search);
		// At least two rows are required before they are read, so a list that is still loading
		// fails by timeout rather than by a wrong row.
		ListView rows = Screens.waitForList(list, ViewIds.cl_listview, 2);
		assertEquals("Hauptbahnhof", ((TextView) rows.getChildAt(0).findViewById(ViewIds.cl_row_departure_station))
				.getText().toString());
		// The "later" button must be visible once results are shown.
		assertEquals(View.VISIBLE, list.findViewById(ViewIds.btnSpaeter).getVisibility());
		// The stations are close enough for a walk alone; the stand-in lists it among the rides.
		int walk = -1;
		Section walkSection = null;
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			Section first = ((Connection) rows.getAdapter().getItem(i)).getSections().get(0);
			if (first.getType().equals("WALK")) {
				walk = i;
				walkSection = first;
			}
		}
		// The test needs at least one walk connection; without one, walkSection would stay null.
		assertTrue("no walk among the connections", walk >= 0);
		Screens.tapRow(rows, walk);

		ConnectionDetailActivity detail = Screens.next(list);
		// At least three rows are awaited: header, info and footer.
		ListView sections = Screens.waitForList(detail, ViewIds.cd_listview, 3);
		// header, distance and duration with the map button, footer
		View info = sections.getChildAt(1);
		// The label must contain the walk distance with a space on each side, so a distance of 450
		// matches " 450 " but not the end of "1450".
		assertTrue(((TextView) info.findViewById(ViewIds.cd_row_label)).getText().toString()
				.contains(" " + walkSection.getWalkDistance() + " "));
		// The row button opens the foot path screen for this walk.
		info.findViewById(ViewIds.cd_row_button).performClick();

		final FootPathActivity footPath = Screens.next(detail);
		// The foot path screen loads in the background; the go-to-my-position button turning
		// visible is taken to mean it has finished.
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return footPath.findViewById(ViewIds.btn_go_to_my_pos).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("Aktuelle Position", ((TextView) footPath.findViewById(ViewIds.btn_go_to_my_pos)).getText().toString());
		// The MapView is the first child of the map layout.
		MapView map = (MapView) ((ViewGroup) footPath.findViewById(ViewIds.layout_map)).getChildAt(0);
		int routePoints = 0;
		// Adds up the points of every PathOverlay; more than two points means the route is more
		// than a bare line from start to end.
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof PathOverlay) {
				routePoints += ((PathOverlay) overlay).getNumberOfPoints();
			}
		}
		assertTrue("walking route drawn: " + routePoints, routePoints > 2);
	}

	/**
	 * Builds the result list directly from the query intent, skipping the form.
	 */
	@Test
	public void laterAndEarlierSearchAgainFromTheListedTimes() throws Exception {
		// The query as the search form sends it.
		Intent query = new Intent(RuntimeEnvironment.getApplication(), ConnectionListActivity.class);
		query.putExtra("REGION", "dvb");
		query.putExtra("STARTID", "33000028");
		query.putExtra("STARTNAME", "Hauptbahnhof");
		query.putExtra("STARTTYP", "ID");
		query.putExtra("ENDID", "33000013");
		query.putExtra("ENDNAME", "Albertplatz");
		query.putExtra("ENDTYP", "ID");
		query.putExtra("TRANSPORTTYPE", "00011111");
		query.putExtra("MODE", "DEP");
		// DATEVALUE has the "yyyy-MM-dd+HH:mm" form that dayAndMinute writes, so the expected
		// values compare as strings.
		query.putExtra("DATEVALUE", "2026-08-01+23:50");
		ConnectionListActivity list = Robolectric.buildActivity(ConnectionListActivity.class, query).setup().get();
		ListView rows = Screens.waitForList(list, ViewIds.cl_listview, 2);
		// The first and last rows are read before the buttons are tapped; they set the bounds for
		// the earlier and later searches.
		Connection first = (Connection) rows.getAdapter().getItem(0);
		Connection last = (Connection) rows.getAdapter().getItem(rows.getAdapter().getCount() - 1);

		// The later search keeps MODE DEP and departs one minute after the last listed departure;
		// getNextStartedActivity takes that intent off the queue, so the next read sees the
		// earlier search's intent.
		list.findViewById(ViewIds.btnSpaeter).performClick();
		Intent later = shadowOf(list).getNextStartedActivity();
		assertEquals("DEP", later.getStringExtra("MODE"));
		assertEquals(dayAndMinute(last.getDate(), last.getDeparture().getDeparture(), 1),
				later.getStringExtra("DATEVALUE"));

		// The earlier search switches to MODE ARR and arrives one minute before the first listed
		// arrival.
		list.findViewById(ViewIds.btnFrueher).performClick();
		Intent earlier = shadowOf(list).getNextStartedActivity();
		assertEquals("ARR", earlier.getStringExtra("MODE"));
		assertEquals(dayAndMinute(first.getDate(), first.getArrival().getArrival(), -1),
				earlier.getStringExtra("DATEVALUE"));
	}

	@Test
	public void nearbySearchWithGpsOffShowsTheGpsErrorAlone() throws Exception {
		// gpsStatus is a private static field, so reflection reads and writes it with a null
		// instance.
		Field gps = RegionActivity.class.getDeclaredField("gpsStatus");
		gps.setAccessible(true);
		// The old value is saved and restored in finally, so later tests in the same JVM see it
		// even when an assertion fails.
		int before = gps.getInt(null);
		gps.setInt(null, -1);
		try {
			Intent nearby = new Intent(RuntimeEnvironment.getApplication(), ConnectionSearchActivity.class);
			nearby.putExtra("REGION", "dvb");
			// SEARCH_MODE "GPS" asks the screen for nearby stations instead of a search by name.
			nearby.putExtra("SEARCH_MODE", "GPS");
			ConnectionSearchActivity search = Robolectric.buildActivity(ConnectionSearchActivity.class, nearby).setup().get();
			String noGps = search.getString(StringResources.text_no_gps);
			// The message is compared with the resource text; String.valueOf keeps a null message
			// from throwing inside the wait.
			Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& noGps.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
			// The pause and the extra idle give any late background result time to be posted, so
			// the GONE check below also covers a list that might appear after the alert.
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			// no result list after the error
			assertEquals(View.GONE, search.findViewById(ViewIds.list_listview).getVisibility());
		} finally {
			gps.setInt(null, before);
		}
	}

	/** "yyyyMMdd" and "HH:mm" moved by some minutes, as "yyyy-MM-dd+HH:mm". */
	private static String dayAndMinute(String day, String time, int minutes) {
		// Day and time are joined and parsed together; plusMinutes carries over midnight, so
		// "23:59" moved by +1 gives the next day with "+00:00".
		LocalDateTime t = LocalDateTime.parse(day + time,
				DateTimeFormatter.ofPattern("yyyyMMddHH:mm")).plusMinutes(minutes);
		return t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd+HH:mm"));
	}
}
