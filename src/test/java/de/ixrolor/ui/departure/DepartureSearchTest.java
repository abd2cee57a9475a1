/*
 * Robolectric tests of the departure screens against the dvb region of the StandInServer, with the
 * region stored before each test. openDepartures builds the RegionApplication tab screen, and
 * Screens.currentTab builds the screen of its current tab, because Robolectric starts none. One
 * test goes from a station entered by name, through the station list, to its departure board.
 * Another checks the hint shown for empty fields. Two use a simulated GPS fix near the main
 * station to list nearby stations and to count the map overlays after a pause and a resume. The
 * last checks that list mode is stored across screen instances.
 */
package de.ixrolor.ui.departure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ui.Screens;
import de.ixrolor.ui.connection.ConnectionSearchActivity;

/** Departures of a station, found by name or nearby, from the departure screens. */
@RunWith(RobolectricTestRunner.class)
public class DepartureSearchTest {

	@Before
	public void setUp() {
		Screens.pointAtStandIn();
		Screens.chooseRegion("dvb", null, null);
	}

	@Test
	public void stationByNameShowsItsDepartures() throws Exception {
		// The tab shown first is the station entry, which the test takes as a RouteDelayTracker.
		RouteDelayTracker stationTab = Screens.currentTab(openDepartures());
		((AutoCompleteTextView) stationTab.findViewById(ViewIds.departuremenu_dropdown_ort_selection)).setText("Dresden");
		((AutoCompleteTextView) stationTab.findViewById(ViewIds.departuremenu_dropdown_haltestelle_selection))
				.setText("Hauptbahnhof");
		// With city and station filled in, "weiter" starts the station search result screen.
		stationTab.findViewById(ViewIds.departuremenu_button_weiter_layout).performClick();

		ConnectionSearchActivity found = Screens.next(stationTab);
		ListView stations = Screens.waitForList(found, ViewIds.list_listview, 1);
		// The row title shows the station, then its city.
		assertEquals("Hauptbahnhof, Dresden", ((TextView) stations.getChildAt(0)
				.findViewById(ViewIds.searchlist_row_title)).getText().toString());
		Screens.tapRow(stations, 0);

		DepartureResultActivity board = Screens.next(found);
		// The board must list at least two departures before its rows are read.
		ListView departures = Screens.waitForList(board, ViewIds.dt_listview, 2);
		assertEquals("Hauptbahnhof, Dresden",
				((TextView) board.findViewById(ViewIds.dt_label_haltestelle)).getText().toString());
		// Only the first row's line number is checked, and only for being non-empty; the line
		// itself is the assertion message.
		String line = ((TextView) departures.getChildAt(0).findViewById(ViewIds.dt_row_line_number)).getText()
				.toString();
		assertTrue(line, line.length() > 0);
		assertEquals(View.VISIBLE, board.findViewById(ViewIds.btnRefresh).getVisibility());
	}

	@Test
	public void emptyStationSearchShowsItsHint() {
		RouteDelayTracker stationTab = Screens.currentTab(openDepartures());
		// Tapping "weiter" with both fields empty must show a hint and start no screen.
		stationTab.findViewById(ViewIds.departuremenu_button_weiter_layout).performClick();

		// The hint is shown synchronously during the click, so no waiting is needed.
		AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(hint.isShowing());
		assertEquals(stationTab.getString(StringResources.msg_city_station_incomplete),
				shadowOf(hint).getMessage().toString());
		// A null next intent proves that the empty search started nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void nearbyStationsFromLocation() throws Exception {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		ShadowLocationManager gps = shadowOf(locations);
		// The GPS provider is enabled on the shadow LocationManager before the screen is built, so
		// the nearby screen finds it on.
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		RegionApplication departures = openDepartures();
		// Tab index 2 is the third tab, nearby, following the tab order named in openDepartures.
		departures.getTabHost().setCurrentTab(2);
		StationSearchActivity nearby = Screens.currentTab(departures);
		// The fix is simulated after the tab screen is set up, so it reaches whatever listeners
		// that screen registered.
		gps.simulateLocation(nearMainStation());

		// from the map to the list
		nearby.findViewById(ViewIds.btn_switch_view).performClick();
		// Waits for at least two nearby stations in list_layout, the list id of this screen.
		ListView list = Screens.waitForList(nearby, ViewIds.list_layout, 2);
		assertEquals("Hauptbahnhof, Dresden", ((TextView) list.getChildAt(0)
				.findViewById(ViewIds.searchlist_row_title)).getText().toString());
		// The second line of the nearest station must not be empty.
		assertFalse(((TextView) list.getChildAt(0).findViewById(ViewIds.searchlist_row_secondline)).getText()
				.toString().isEmpty());
		Screens.tapRow(list, 0);

		DepartureResultActivity board = Screens.next(nearby);
		// The board receives the start id of the tapped Hauptbahnhof row.
		assertEquals("33000028", board.getIntent().getStringExtra("STARTID"));
	}

	@Test
	public void stationMapKeepsOneOverlayEachAfterPauseAndResume() throws Exception {
		ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Built without an intent; setup runs create through resume.
		ActivityController<StationSearchActivity> nearby = Robolectric.buildActivity(StationSearchActivity.class).setup();
		gps.simulateLocation(nearMainStation());
		ViewGroup map = (ViewGroup) nearby.get().findViewById(ViewIds.layout_map);
		// The map becomes visible only after the fix has been handled.
		Screens.waitUntil(() -> map.getVisibility() == View.VISIBLE);
		// After a pause and a resume, the map must still hold exactly two overlays, so a resume
		// must not add a second set.
		nearby.pause().resume();
		Screens.waitUntil(() -> map.getVisibility() == View.VISIBLE);
		// the stations and the position
		assertEquals(2, ((MapView) map.getChildAt(0)).getOverlays().size());
	}

	@Test
	public void listModeIsKeptForTheNextVisit() {
		// Only create is run, enough for toggleView and pause.
		ActivityController<StationSearchActivity> first = Robolectric.buildActivity(StationSearchActivity.class).create();
		// toggleView leaves the default view, and pause stores the mode, so a fresh screen starts
		// with viewMode -1.
		first.get().toggleView();
		first.pause();
		assertEquals(-1, Robolectric.buildActivity(StationSearchActivity.class).create().get().viewMode);
	}

	/** A fix a few steps from the main station. */
	private static Location nearMainStation() {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(51.0410);
		here.setLongitude(13.7320);
		return here;
	}

	/** The departure screen as the main menu opens it: tabs for station, history and nearby. */
	private static RegionApplication openDepartures() {
		// REGION is the only extra, as the main menu sends it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegionApplication.class);
		intent.putExtra("REGION", "dvb");
		return Robolectric.buildActivity(RegionApplication.class, intent).setup().get();
	}
}
