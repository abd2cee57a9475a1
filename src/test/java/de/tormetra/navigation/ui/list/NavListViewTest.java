/*
 * Drives NavListView along a scripted trip from GuidanceTrip. The screen is built with the route
 * as the CONNECTION extra plus start and end names, then the test waits until the list is filled.
 * After the start button is clicked, the navigation service must report active navigation. Each
 * GuidanceTrip step then moves the position, and hint reads the header label of the current hint.
 * The steps walk, board, ride and ride give the four expected hints in that order. The @After
 * method calls trip.end(), so trip is set on the test's first line.
 */
package de.tormetra.navigation.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.ixrolor.ui.Screens;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.ui.GuidanceTrip;
import de.tormetra.navigation.ui.hint.NavigationHintView;

/**
 * Live guidance as a list: the list screen gets a connection, lists its stops and starts the
 * navigation service with it; the location fixes along the route bring up the hints.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NavListViewTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private GuidanceTrip trip;

	@After
	public void end() {
		trip.end();
	}

	/**
	 * Fails with its message while no hint view exists; otherwise returns the text of
	 * navigation_header_label found under the hint view's root.
	 */
	private static String hint(NavListView list) {
		NavigationHintView hints = (NavigationHintView) list.navigationInfoView;
		assertNotNull("no hint shown", hints.hintView);
		return ((TextView) hints.hintView.getRoot().findViewById(Id.navigation_header_label))
				.getText().toString();
	}

	@Test
	public void stopsAndHintsAlongTheTrip() throws Exception {
		trip = new GuidanceTrip(app);
		Intent intent = new Intent(app, NavListView.class).putExtra("CONNECTION", GuidanceTrip.route())
				.putExtra("STARTNAME", "Lindenweg 3").putExtra("ENDNAME", "Zoo");
		NavListView list = Robolectric.buildActivity(NavListView.class, intent).setup().get();
		GuidanceTrip.idle();

		// header, stops and footer of each ride, and the walks, listed once the service is connected
		Screens.waitUntil(() -> list.listView.getCount() > 5);
		assertEquals("Anschluss gefährdet|Aktualisierung fehlgeschlagen|Verkehrsmeldungen|Kartenansicht|Information",
				Screens.words(list, Id.navigation_attention_button, Id.navigation_no_realtime_button,
						Id.navigation_reports_button, Id.navigation_switch_button, Id.navigation_info_button));
		View start = list.findViewById(Id.button_singleconnectiondetail);
		// isShown is true only if the button and all its ancestors are visible, so a hidden parent
		// fails this too.
		assertTrue(start.isShown());

		start.performClick();
		GuidanceTrip.idle();
		assertTrue(list.navigationService.isNavigationActive());

		trip.walkToAnger();
		assertEquals("Zur Haltestelle Anger", hint(list));
		trip.boardAtAnger();
		assertEquals("Einsteigen", hint(list));
		trip.rideToMarkt();
		assertEquals("Umsteigen", hint(list));
		trip.rideToZoo();
		assertEquals("Ziel erreicht", hint(list));
	}
}
