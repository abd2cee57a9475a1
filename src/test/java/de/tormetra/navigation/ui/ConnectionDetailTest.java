package de.tormetra.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.ui.Screens;
import de.ixrolor.ui.connection.ConnectionListActivity;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.service.NavServiceBinding;

/**
 * Navigation started from the details of a connection of the transit search: the navigation
 * service asks for the connection's route by its id, and the map screen gets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ConnectionDetailTest {
	/**
	 * Opened fresh in setUp for each test and closed in tearDown.
	 */
	private BoundService service;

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

	@Test
	public void startNavigationOpensTheMapWithTheRoute() throws Exception {
		Intent query = new Intent(RuntimeEnvironment.getApplication(), ConnectionListActivity.class);
		query.putExtra("REGION", "dvb");
		query.putExtra("STARTID", "33000028");
		query.putExtra("STARTNAME", "Hauptbahnhof");
		query.putExtra("STARTTYP", "ID");
		query.putExtra("ENDID", "33000013");
		query.putExtra("ENDNAME", "Albertplatz");
		query.putExtra("ENDTYP", "ID");
		query.putExtra("MODE", "DEP");
		query.putExtra("DATEVALUE", "2026-08-03+09:50");
		// setup() creates, starts and resumes the list screen, so its search runs as on a device.
		ConnectionListActivity list = Robolectric.buildActivity(ConnectionListActivity.class, query).setup().get();
		// Row 0 can only be tapped once the list has rows, so the test waits for at least one
		// first.
		Screens.tapRow(Screens.waitForList(list, Id.cl_listview, 1), 0);

		// The details screen is the one that the list started on the tap.
		final ConnectionDetail detail = Screens.next(list);
		// The start button is looked up again after the wait, because it exists only once the
		// details screen has built it.
		Screens.waitUntil(() -> detail.findViewById(StringIds.start_navigation) != null);
		detail.findViewById(StringIds.start_navigation).performClick();

		// peek leaves the started intent in the shadow's list, so getNextStartedActivity below
		// still takes it off.
		Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NavMapView.class.getName(), map.getComponent().getClassName());
		// The extra is read back with the binding's own parser; a null result means the map got no
		// readable route.
		Route route = NavServiceBinding.parseRoute(map.getStringExtra("CONNECTION"));
		assertNotNull(route);
		// Only the first departure and the last arrival are checked, not the steps between them.
		assertEquals("Hauptbahnhof", route.getSteps().getFirst().getDeparture().getName());
		assertEquals("Albertplatz", route.getLastStep().getArrival().getName());
	}
}
