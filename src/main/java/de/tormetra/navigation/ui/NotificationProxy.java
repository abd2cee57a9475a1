package de.tormetra.navigation.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import de.ixrolor.baselib.logic.RegionActivity;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.ui.list.NavListView;
import de.tormetra.tafdroid.TafLog;

/**
 * Proxy between a notification and the rest of the app. Depending on the
 * last opened activity it reopens either the list or the map view and passes
 * on the extras of the notification.
 */
public class NotificationProxy extends RegionActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hidden because this activity only forwards and then finishes in onStart.
		hideView(Id.main_menu_layout);
	}

	@Override
	protected void onStart() {
		super.onStart();

		TafLog.verbose("NotificationProxy", "onStart");

		SharedPreferences preferences = getSharedPreferences(
				"de.tormetra.smartway.prefs", MODE_PRIVATE);
		String value = preferences.getString(
				"smartway_preference_key", "No Pref");
		TafLog.info("NotificationProxy", "last opened activity is : " + value);

		// matches() needs the whole value to equal the pattern, so only the exact string written
		// by ConnectionDetail opens the list. The "No Pref" default opens the map.
		final Intent intent;

		// overview or list?
		if (value.matches("listview_pref_activity")) {
			// recreate list
			intent = new Intent(this, resolveActivity(NavListView.class));
		} else {
			// recreate map
			intent = new Intent(this, resolveActivity(NavMapView.class));
		}

		final Intent incoming = getIntent();
		final Bundle data = incoming.getExtras();

		// pass the notification data on to the new activity
		if (data != null) {
			intent.putExtras(data);
		}

		// clear activities above the target in the backstack
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Together with CLEAR_TOP, an existing target instance receives the intent instead of
		// being recreated.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		startActivity(intent);
		// Finishing right away keeps this proxy off the back stack.
		finish();
	}
}
