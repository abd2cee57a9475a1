/*
 * Connection detail screen built on the base detail activity and aware of whether navigation is
 * running. onCreate reads the selected list index from the ID extra. loadConnectionDetails uses
 * that index to pick a connection from the last stored list and requests its details. On each
 * start connectService takes the navigation service from the application and applies a config
 * whose callback holds this activity. onStop drops that reference, so the next start repeats the
 * lookup. updateActionButtons adds the start button and adds or removes the back-to-navigation
 * button. onPause records this list screen as the last opened one for the notification proxy.
 */
package de.tormetra.navigation.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import de.ixrolor.journey.Connection;
import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.ui.connection.ConnectionDetailActivity;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.service.NavServiceBinding;
import de.tormetra.tafdroid.TafLog;

/**
 * Overrides ConnectionDetailActivity to be aware of
 * a running navigation process.
 * <p>
 * The map is opened "ForResult", so that the activity can remain open in the
 * background.
 */
public class ConnectionDetail extends ConnectionDetailActivity {

	/**
	 * Index into the last connection list; -1 means no ID extra was given.
	 */
	private int selectedIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// remove listener for list items
		selectedIndex = getIntent().getIntExtra("ID", -1);
		// The item click listener is cleared, so rows do nothing when tapped. The null check
		// covers layouts without this list.
		ListView lv = (ListView) this.findViewById(Id.cd_listview);
		if (lv != null) {
			lv.setOnItemClickListener(null);
		}
	}

	/**
	 * Non-null means the service lookup ran during the current start; connectService uses this to
	 * avoid repeating it.
	 */
	NavServiceBinding navService = null;

	@Override
	protected void onStart() {
		super.onStart();

		connectService();
	}

	@Override
	protected void onStop() {
		TafLog.verbose("SmartWay ConnectionDetail", "onStop");

		navService = null;

		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		// Drops the menu items with ids 2 and 3 from the menu the base class built; an id that is
		// not present is ignored.
		menu.removeItem(2);
		menu.removeItem(3);

		return result;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void loadConnectionDetails() {
		ArrayList<Connection> result = TransitDataRepository.getLastConnections();

		// With no stored list, or no ID extra, this only logs and shows no progress. An index past
		// the end of the list makes get throw.
		if (result == null || selectedIndex == -1) {
			TafLog.error("SmartWay ConnectionDetail", "No connection list");
			return;
		}

		showProgress();

		final String ident = result.get(selectedIndex).getId();
		final ConnectionDetailRequestTask task = new ConnectionDetailRequestTask(this, ident);

		task.execute(ident);
	}

	/**
	 * Switches from the connection details to NavMapView.
	 * 
	 * @param connection
	 *            the connection to show, may be null
	 */
	protected void showIcon(String connection) {
		final Intent intent = new Intent(this, resolveActivity(NavMapView.class));
		// If a NavMapView already exists in the task, the activities above it are closed rather
		// than a new map being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (connection != null) {
			intent.putExtra("CONNECTION", connection);
		}

		startActivityForResult(intent, 0);
	}

	/**
	 * Obtains the navigation service if it is not bound yet.
	 */
	private synchronized void connectService() {
		TafLog.verbose("SmartWay ConnectionDetail", "checkService");

		// Only when unbound: it shows progress, fetches the service, then applies the config. A
		// RuntimeException from applyConfig is logged and shown to the user as a connection error;
		// navService stays set in that case.
		if (navService == null) {
			showProgress();
			navService = ((NavigationBaseApp) getApplication()).getNavigationService();

			try {
				((NavigationBaseApp) getApplication()).applyConfig(new ConnectionServiceCallback(this));
			} catch (final RuntimeException e) {
				TafLog.info("SmartWay ConnectionDetail", "Failed to connect to remote service", e);
				showConnectionError();
			}
		}
	}

	/**
	 * creates/removes button to return to current navigation
	 */
	void updateActionButtons(boolean navigationRunning) {
		// Does nothing if the LinearLayout01 container is absent. Each button's view id equals its
		// string resource id, so the findViewById checks keep repeated calls from adding
		// duplicates. For example, a call with false adds the start button; a later call with true
		// inserts the back button at index 0, pushing the start button to index 1; another call
		// with false removes the back button again.
		LinearLayout ll = (LinearLayout) findViewById(Id.LinearLayout01);

		if (ll != null) {
			// add standard button
			if (findViewById(StringIds.start_navigation) == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				Button newButton = (Button) inflater.inflate(Layout.action_button, ll, false);
				newButton.setId(StringIds.start_navigation);
				newButton.setText(StringIds.start_navigation);
				newButton.setOnClickListener(new ConnectionRefreshListener(this));

				// hard coded index for button position
				ll.addView(newButton, 0);
			}

			if (navigationRunning) {
				if (findViewById(StringIds.back_to_current_navigation) == null) {
					// add button for reference to navMapView
					LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					Button newButton = (Button) inflater.inflate(Layout.action_button, ll, false);
					newButton.setText(StringIds.back_to_current_navigation);
					newButton.setId(StringIds.back_to_current_navigation);
					newButton.setOnClickListener(new ConnectionClearListener(this));

					// hard coded index
					ll.addView(newButton, 0);
				}
			} else {
				// remove map button
				View startNavMapView = findViewById(StringIds.back_to_current_navigation);
				if (startNavMapView != null) {
					ll.removeView(startNavMapView);
				}
			}
			// The container then becomes the whole content view and is laid out vertically.
			setContentView(ll);
			ll.setOrientation(LinearLayout.VERTICAL);
		}
	}

	/**
	 * Tells the user that the navigation service could not be reached.
	 */
	private void showConnectionError() {
		showMessage(getString(StringIds.message_request_connection_error));
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Writes the marker that NotificationProxy compares against to reopen the list instead of
		// the map; commit writes synchronously.
		SharedPreferences settings = getSharedPreferences("de.tormetra.smartway.prefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("smartway_preference_key", "listview_pref_activity");
		editor.commit();
	}
}
