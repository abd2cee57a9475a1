/*
 * Drives the SmartWay options screen under Robolectric against StandInServer. setUp starts the
 * server, provides the navigation service through Device and sets the app to the "dvb" region in
 * two places, the baseurl preference and region.dat, so every test starts from the same region.
 * The first test clicks each option and reads which activity it started, then checks the About
 * dialog. The second test follows the region option into SmartWayRegion, picks the second row and
 * hands the result back to the options screen. It then checks the preference, the stored region,
 * the version file and the station database.
 */
package de.tormetra.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.ui.configurations.Impressum;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.ui.evaluation.FeedbackActivity;
import de.tormetra.standin.StandInServer;
import de.tormetra.tafdroid.a.FileStorage;

/**
 * The SmartWay options: each opens its screen, and a region chosen there loads the region's
 * station package and becomes the app's region.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartWayOptionsTest {

	private Application app;

	@Before
	public void setUp() {
		StandInServer.start();
		Device.provideNavService();
		app = RuntimeEnvironment.getApplication();
		// Both the baseurl preference and region.dat name "dvb", so the second test can see that
		// choosing another region rewrites both.
		app.getSharedPreferences("de.tormetra.smartway.prefs", 0).edit()
				.putString("baseurl", StandInServer.baseUrl("dvb")).commit();
		FileStorage.saveText(app, "region.dat", "dvb");
	}

	/**
	 * Each call takes the next started activity off Robolectric's queue, so successive calls read
	 * the clicks' activities in order. If a click started nothing, getNextStartedActivity gives
	 * null and getComponent throws a NullPointerException.
	 */
	private static String started(SmartWayOptions options) {
		return shadowOf(options).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void optionsOpenTheirScreens() throws Exception {
		SmartWayOptions options = Device.open(new Intent(app, SmartWayOptions.class));

		options.findViewById(Id.smartwayopt_region).performClick();
		assertEquals(SmartWayRegion.class.getName(), started(options));
		options.findViewById(Id.smartwayopt_impressum).performClick();
		assertEquals(Impressum.class.getName(), started(options));
		options.findViewById(Id.smartwayopt_feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), started(options));

		// The About option opens a dialog instead of a screen. Its text must equal the
		// smartway_info string, and its OK button must leave it no longer showing.
		options.findViewById(Id.smartwayopt_about).performClick();
		Dialog about = Device.dialog();
		assertEquals(app.getString(StringIds.smartway_info),
				((TextView) about.findViewById(Id.smartway_info_text)).getText().toString());
		about.findViewById(Id.smartway_info_button_ok).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void anotherRegionLoadsItsStationPackageAndBecomesTheRegion() throws Exception {
		SmartWayOptions options = Device.open(new Intent(app, SmartWayOptions.class));
		options.findViewById(Id.smartwayopt_region).performClick();
		SmartWayRegion region = Device.follow(options);

		// the list waits for the service, which the choice needs
		Device.waitUntil(() -> region.waitingDialog == null);
		// The list is measured and laid out at 480 by 800 by hand, because without a layout pass
		// the ListView has no child views and getChildAt(1) would give null. Index 1 is the second
		// row.
		ListView list = (ListView) region.findViewById(Id.smartway_regions_list);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		list.getChildAt(1).performClick();

		// Choosing a row finishes SmartWayRegion, and returnResult delivers its result to the
		// options screen. Only after that do the checks expect the "gtt" region in the preference
		// and in region.dat, together with a station package version file.
		Device.waitUntil(() -> region.isFinishing());
		Device.returnResult(options, region.getIntent(), region);
		assertEquals(StandInServer.baseUrl("gtt"),
				app.getSharedPreferences("de.tormetra.smartway.prefs", 0).getString("baseurl", null));
		assertEquals("gtt", FileStorage.loadText(app, "region.dat"));
		assertEquals("2026-08-01.1", FileStorage.loadText(app, "station_package_version.dat"));
		// A fresh StationDatabase over ixrolor_database.sql shows that the new package was
		// written: searching "Porta Nuova" with an empty first argument must find at least one
		// row.
		StationDatabase stations = new StationDatabase(app, "ixrolor_database.sql", null, 1);
		Cursor found = stations.searchStations("", "Porta Nuova");
		assertTrue(found.getCount() > 0);
		found.close();
		stations.close();
	}
}
