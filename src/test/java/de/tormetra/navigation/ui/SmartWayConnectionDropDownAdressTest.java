/*
 * Drives SmartWayConnectionDropDownAdress as the end-point picker of a search whose start is
 * already fixed. It checks that a chosen address reaches SmartWayConnection as the ENDID, ENDNAME
 * and ENDTYP extras, with type GEO, while the start extras pass through unchanged. Each test runs
 * with a bound service that setUp opens and tearDown closes. The history test depends on the entry
 * that setUp stores, and the geocoder test depends on text typed into the input.
 */
package de.tormetra.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

import de.ixrolor.main.HistoryStore;
import de.ixrolor.ui.Screens;
import de.tormetra.navigation.resources.Id;

/** An address from the history of picked addresses, or found by the geocoder, becomes the destination of the search. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SmartWayConnectionDropDownAdressTest {
	/**
	 * Opened before each test and kept so that tearDown can close it.
	 */
	private BoundService service;

	@Before
	public void setUp() throws Exception {
		Screens.pointAtStandIn();
		Screens.chooseRegion("dvb", null, null);
		service = BoundService.open();
		// an address picked before, as the address screens record it
		new HistoryStore(RuntimeEnvironment.getApplication()).deleteHistoryEntry("Altmarkt 1, Dresden",
				"13.7383:51.0505", "GEO");
	}

	@After
	public void tearDown() {
		service.close();
	}

	private static SmartWayConnectionDropDownAdress open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartWayConnectionDropDownAdress.class);
		// END makes the picked address fill the END extras, which the assertions read; the START
		// extras describe the fixed origin that must come through unchanged.
		intent.putExtra("CONNECTION__TYPE", "END");
		intent.putExtra("REGION", "dvb");
		intent.putExtra("STARTID", "33000028");
		intent.putExtra("STARTNAME", "Hauptbahnhof");
		intent.putExtra("STARTTYP", "ID");
		intent.putExtra("MODE", "DEP");
		return Robolectric.buildActivity(SmartWayConnectionDropDownAdress.class, intent).setup().get();
	}

	@Test
	public void addressFromTheHistoryBecomesTheDestination() throws Exception {
		SmartWayConnectionDropDownAdress screen = open();

		// The list fills asynchronously, so the test waits for at least one row; the single
		// history entry from setUp is expected as the first row.
		ListView rows = Screens.waitForList(screen, Id.connection_dropdown_address_list, 1);
		assertEquals("Altmarkt 1, Dresden",
				((TextView) rows.getChildAt(0).findViewById(Id.address)).getText().toString());
		Screens.tapRow(rows, 0);
		assertEquals("Altmarkt 1, Dresden", ((EditText) screen.findViewById(Id.address_input)).getText().toString());
		View next = screen.findViewById(Id.connection_dropdown_address_next);
		assertEquals(View.VISIBLE, next.getVisibility());
		next.performClick();

		// The screen starts the search itself, so the intent is recorded on the screen's own
		// shadow.
		Intent search = shadowOf(screen).getNextStartedActivity();
		assertEquals(SmartWayConnection.class.getName(), search.getComponent().getClassName());
		assertEquals("13.7383:51.0505", search.getStringExtra("ENDID"));
		assertEquals("Altmarkt 1, Dresden", search.getStringExtra("ENDNAME"));
		assertEquals("GEO", search.getStringExtra("ENDTYP"));
		// The origin comes back exactly as open put it in.
		assertEquals("33000028", search.getStringExtra("STARTID"));
	}

	@Test
	public void addressFoundByTheGeocoderBecomesTheDestination() throws Exception {
		SmartWayConnectionDropDownAdress screen = open();
		// typing searches the geocoder once the text holds a space
		((EditText) screen.findViewById(Id.address_input)).setText("Prager Straße 10");

		ListView rows = Screens.waitForList(screen, Id.connection_dropdown_address_list, 1);
		// Exactly one geocoder result is expected, so row 0 is that result; the typed text lacks
		// the city, and picking the result writes the full name with the city into the input.
		assertEquals(1, rows.getAdapter().getCount());
		Screens.tapRow(rows, 0);
		assertEquals("Prager Straße 10, Dresden",
				((EditText) screen.findViewById(Id.address_input)).getText().toString());
		screen.findViewById(Id.connection_dropdown_address_next).performClick();

		Intent search = shadowOf(screen).getNextStartedActivity();
		// The id and name come from the geocoder result, not from the history entry stored in
		// setUp.
		assertEquals("13.736:51.046", search.getStringExtra("ENDID"));
		assertEquals("Prager Straße 10, Dresden", search.getStringExtra("ENDNAME"));
		assertEquals("GEO", search.getStringExtra("ENDTYP"));
	}
}
