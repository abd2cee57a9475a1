package de.tormetra.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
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

import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.ui.overlay.RoutePathOverlay;

/**
 * Live guidance on the map: the map screen gets a connection, shows its route and starts the
 * navigation service with it; the location fixes along the route bring up the hints.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NavMapViewTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private GuidanceTrip trip;
	private NavMapView map;

	@Before
	public void openMap() throws Exception {
		trip = new GuidanceTrip(app);
		Intent intent = new Intent(app, NavMapView.class).putExtra("CONNECTION", GuidanceTrip.route())
				.putExtra("STARTNAME", "Lindenweg 3").putExtra("ENDNAME", "Zoo");
		map = Robolectric.buildActivity(NavMapView.class, intent).setup().get();
		GuidanceTrip.idle();
	}

	@After
	public void end() {
		trip.end();
	}

	private String hint() {
		assertNotNull("no hint shown", map.navigationHintView);
		return ((TextView) map.navigationHintView.getRoot().findViewById(Id.navigation_header_label))
				.getText().toString();
	}

	@Test
	public void routeAndHintsAlongTheTrip() throws Exception {
		assertEquals("Zoo", map.route.getLastStep().getArrival().getName());
		int lines = 0;
		for (Object overlay : map.mapView.getOverlays()) {
			if (overlay instanceof RoutePathOverlay) {
				lines++;
			}
		}
		assertTrue("route lines: " + lines, lines >= 3);
		assertTrue(map.startNavigationButton.isShown());

		map.startNavigationButton.performClick();
		GuidanceTrip.idle();
		assertTrue(map.navigationService.isNavigationActive());

		trip.walkToAnger();
		assertEquals("Walk to station: Anger", hint());
		trip.boardAtAnger();
		assertEquals("Boarding", hint());
		trip.rideToMarkt();
		assertEquals("Transfer", hint());
		trip.rideToZoo();
		assertEquals("Destination reached", hint());
	}

	@Test
	public void reportsButtonShowsTheDisturbanceReports() {
		assertTrue(map.reportsButton.isShown());
		map.reportsButton.performClick();
		GuidanceTrip.idle();

		DisturbanceReportDialog dialog = (DisturbanceReportDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView reports = (ListView) dialog.findViewById(Id.disturbance_report_listview);
		TextView name = (TextView) reports.getAdapter().getView(0, null, reports).findViewById(Id.report_name);
		assertEquals("Baustelle Markt", name.getText().toString());
	}
}
