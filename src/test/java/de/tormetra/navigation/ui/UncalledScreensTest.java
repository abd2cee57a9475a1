/*
 * Opens screens that no other screen starts, each through an intent the package manager must
 * resolve, and checks one visible effect for each. The station overview's headline must show the
 * StationName extra. The file browser must return the path of the file clicked in its list.
 */
package de.tormetra.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.tormetra.navigation.resources.Id;
import de.tormetra.tafdroid.ui.FileBrowser;

/** The screens that no screen of the app starts: declared in the manifest, they open and do their job. */
@RunWith(RobolectricTestRunner.class)
public class UncalledScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens the screen as the system does, which finds it in the manifest. */
	private <T extends Activity> T start(Intent intent) {
		// resolveActivity gives null when no manifest entry matches the intent, so a screen
		// missing from the manifest fails here with that message instead of being opened by
		// Device.open.
		assertNotNull("not in the manifest", app.getPackageManager().resolveActivity(intent, 0));
		return Device.open(intent);
	}

	@Test
	public void stationOverviewShowsTheStationName() {
		SmartWayStationOverview overview = start(
				new Intent(app, SmartWayStationOverview.class).putExtra("StationName", "Zoo"));
		assertEquals("Zoo", ((TextView) overview.findViewById(Id.stationoverview_headline)).getText().toString());
	}

	@Test
	public void fileBrowserReturnsThePickedFile() throws Exception {
		// An empty route.xml is created in external storage first so the browser has it to list;
		// mkdirs covers a storage directory that does not exist yet.
		File file = new File(Environment.getExternalStorageDirectory(), "route.xml");
		file.getParentFile().mkdirs();
		file.createNewFile();
		FileBrowser browser = start(new Intent(app, FileBrowser.class));
		ListView list = browser.getListView();
		// Rows are matched against the string "/route.xml". If no row matches, nothing is clicked
		// and the isFinishing assertion fails.
		for (int row = 0; row < list.getCount(); row++) {
			if ("/route.xml".equals(list.getItemAtPosition(row))) {
				shadowOf(list).performItemClick(row);
			}
		}
		assertTrue(browser.isFinishing());
		assertEquals(file.getAbsolutePath(), shadowOf(browser).getResultIntent().getStringExtra("path"));
	}
}
