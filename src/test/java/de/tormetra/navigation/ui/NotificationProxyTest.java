/*
 * Checks that NotificationProxy, opened by a notification tap that carries SHOW_REPORTS, finishes
 * itself and starts the list or map screen named by the stored last-screen preference, passing
 * SHOW_REPORTS on. The helper writes the preference before it builds the proxy, because the proxy
 * reads it while setup runs.
 */
package de.tormetra.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.tormetra.navigation.ui.list.NavListView;

/** A tap on a navigation notification reopens the guidance screen that the user had open last. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NotificationProxyTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent reopen(String lastScreen) {
		// commit writes synchronously, so the value is already stored when the proxy reads it
		// during setup.
		app.getSharedPreferences("de.tormetra.smartway.prefs", 0).edit()
				.putString("smartway_preference_key", lastScreen).commit();
		Intent tap = new Intent(app, NotificationProxy.class).putExtra("SHOW_REPORTS", true);
		NotificationProxy proxy = Robolectric.buildActivity(NotificationProxy.class, tap).setup().get();
		assertTrue(proxy.isFinishing());
		// getNextStartedActivity removes the intent it returns, so the second call to reopen sees
		// only the start made by its own proxy.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void reopensTheListOrTheMap() {
		Intent list = reopen("listview_pref_activity");
		assertEquals(NavListView.class.getName(), list.getComponent().getClassName());
		assertTrue(list.getBooleanExtra("SHOW_REPORTS", false));

		Intent map = reopen("map_pref_activity");
		assertEquals(NavMapView.class.getName(), map.getComponent().getClassName());
		assertTrue(map.getBooleanExtra("SHOW_REPORTS", false));
	}
}
