/*
 * Exercises live guidance in NavMapView under Robolectric. Before each test, a fresh GuidanceTrip
 * is built and the map activity is opened with an intent carrying the trip's connection plus start
 * and end names. Tests then drive it through clicks, direct calls and GuidanceTrip location steps.
 * Results are read back from the shown hint label, the latest dialog or the next started activity.
 * After each test the trip is ended in end().
 */
package de.tormetra.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import de.ixrolor.navigation.types.route.RouteIterator;
import de.ixrolor.ui.Screens;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.ui.hint.MissedDepartureDialog;
import de.tormetra.navigation.ui.overlay.RoutePathOverlay;

/**
 * Live guidance on the map: the map screen gets a connection, shows its route and starts the
 * navigation service with it; the location fixes along the route bring up the hints.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NavMapViewTest {
	/**
	 * The Robolectric application, used as the context for both the trip and the launch intent.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private GuidanceTrip trip;
	private NavMapView map;

	@Before
	public void openMap() throws Exception {
		trip = new GuidanceTrip(app);
		Intent intent = new Intent(app, NavMapView.class).putExtra("CONNECTION", GuidanceTrip.route())
				.putExtra("STARTNAME", "Lindenweg 3").putExtra("ENDNAME", "Zoo");
		// setup() takes the activity through its create, start and resume steps, so its views and
		// fields are ready before the tests read them.
		map = Robolectric.buildActivity(NavMapView.class, intent).setup().get();
		// Lets the work queued while the map opened run before any test looks at the map.
		GuidanceTrip.idle();
	}

	@After
	public void end() {
		trip.end();
	}

	/**
	 * Returns the text of the header label inside the current hint view, failing with "no hint
	 * shown" while no hint view exists.
	 */
	private String hint() {
		assertNotNull("no hint shown", map.navigationHintView);
		return ((TextView) map.navigationHintView.getRoot().findViewById(Id.navigation_header_label))
				.getText().toString();
	}

	@Test
	public void routeAndHintsAlongTheTrip() throws Exception {
		// The route taken from the intent ends at the stop given as ENDNAME.
		assertEquals("Zoo", map.route.getLastStep().getArrival().getName());
		int lines = 0;
		// Counts only RoutePathOverlay instances; other overlays on the map are skipped.
		for (Object overlay : map.mapView.getOverlays()) {
			if (overlay instanceof RoutePathOverlay) {
				lines++;
			}
		}
		assertTrue("route lines: " + lines, lines >= 3);
		assertTrue(map.startNavigationButton.isShown());

		// Navigation is only checked after the click and an idle pass, since the service state is
		// read after queued work has run.
		map.startNavigationButton.performClick();
		GuidanceTrip.idle();
		assertTrue(map.navigationService.isNavigationActive());

		// Each trip step is followed by its own hint, in trip order: walk, board, ride, then the
		// final ride.
		trip.walkToAnger();
		assertEquals("Zur Haltestelle Anger", hint());
		trip.boardAtAnger();
		assertEquals("Einsteigen", hint());
		trip.rideToMarkt();
		assertEquals("Umsteigen", hint());
		trip.rideToZoo();
		assertEquals("Ziel erreicht", hint());
	}

	@Test
	public void buttonsShowTheirWords() {
		// The seven expected words are joined by "|" in the same order as the seven ids passed to
		// Screens.words.
		assertEquals("Anschluss gefährdet|Aktualisierung fehlgeschlagen|Verkehrsmeldungen|"
				+ "Zurück zur laufenden Navigation|Übersicht|Listenansicht|Information",
				Screens.words(map, Id.navigation_attention_button, Id.navigation_no_realtime_button,
						Id.navigation_reports_button, Id.navigation_mapzoom_in_button,
						Id.navigation_mapzoom_out_button, Id.navigation_switch_button, Id.navigation_info_button));
	}

	@Test
	public void missedDepartureQuestionIsAnsweredToTheService() throws Exception {
		map.startNavigationButton.performClick();
		GuidanceTrip.idle();
		trip.walkToAnger();
		trip.boardAtAnger();
		// Three fixes with the same first argument, 13.0, at increasing times bring up the
		// question once the departure has passed.
		trip.at(13.0, "07:59:00");
		// still at the stop after the bus has left
		trip.at(13.0, "08:00:30");
		trip.at(13.0, "08:01:30");
		Dialog asked = ShadowDialog.getLatestDialog();
		assertTrue(asked instanceof MissedDepartureDialog);
		assertTrue(asked.isShowing());

		// "no": the user is still waiting, so the service asks again three minutes later
		asked.findViewById(Id.feedbackdialog_nobut).performClick();
		GuidanceTrip.idle();
		trip.at(13.0, "08:04:00");
		assertSame(asked, ShadowDialog.getLatestDialog());
		// At 08:04:40, 3 min 10 s after the last fix before the answer, a new
		// MissedDepartureDialog instance is expected.
		trip.at(13.0, "08:04:40");
		Dialog askedAgain = ShadowDialog.getLatestDialog();
		assertNotSame(asked, askedAgain);
		assertTrue(askedAgain instanceof MissedDepartureDialog);
	}

	@Test
	public void alternativesThatAreGoneOpenNoDialog() {
		// the service announces an alternative, but it has left or expired before the map asks for it
		map.showRouteInfo(null);
		map.showRouteSummary(null);
		GuidanceTrip.idle();
		// Neither null argument may lead to any dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void transferDialogAnswersForWhatItShowsLast() {
		// Two hints are posted for the same route, the second with true; the test expects the
		// button to act on that later one.
		map.postTransferHint(new RouteIterator(map.route), false);
		map.postTransferHint(new RouteIterator(map.route), true);
		map.menuHelper.findViewById(Id.notify_transfer_problem_update_connection).performClick();
		GuidanceTrip.idle();
		// arriving at the transfer: a new connection is searched from the station
		assertEquals(SmartWayConnection.class.getName(),
				shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reportsButtonShowsTheDisturbanceReports() {
		assertTrue(map.reportsButton.isShown());
		map.reportsButton.performClick();
		GuidanceTrip.idle();

		// The cast fails the test if the latest dialog is of another type.
		DisturbanceReportDialog dialog = (DisturbanceReportDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView reports = (ListView) dialog.findViewById(Id.disturbance_report_listview);
		// getView builds row 0 straight from the adapter, so the check does not depend on the list
		// having laid out any children.
		TextView name = (TextView) reports.getAdapter().getView(0, null, reports).findViewById(Id.report_name);
		assertEquals("Baustelle Markt", name.getText().toString());
	}
}
