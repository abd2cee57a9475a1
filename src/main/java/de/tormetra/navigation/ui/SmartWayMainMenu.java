/*
 * Main menu whose layout is replaced after the base onCreate. Three extra buttons are wired on
 * each resume to listener objects that call back into the menu's package-private handlers. The map
 * is opened with CLEAR_TOP, so a map already in the task is brought forward and the screens above
 * it are closed, instead of a second map being stacked.
 */
package de.tormetra.navigation.ui;

import android.content.Intent;
import android.os.Bundle;

import de.ixrolor.ui.MainMenuActivity;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;

/**
 * The SmartWay main menu, which the application maps in place of the ixrolor main menu. The
 * connection search and the favourites are bound by MainMenuActivity; this menu adds the map of the
 * current navigation, the SmartWay options and the end of the app.
 */
public class SmartWayMainMenu extends MainMenuActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It is set after super.onCreate, so this layout replaces any layout the base class set,
		// and the button ids used in onResume must exist in it.
		setContentView(Layout.smartway_main_menu);
	}

	/**
	 * MainMenuActivity binds its buttons again on every resume, so the SmartWay buttons are bound
	 * after it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		findViewById(Id.show_map_view).setOnClickListener(new MainMenuFirstButtonListener(this));
		findViewById(Id.main_menu_button_option).setOnClickListener(new MainMenuSecondButtonListener(this));
		findViewById(Id.close_button).setOnClickListener(new MenuClickListener(this));
	}

	/**
	 * Opens the map of the current navigation.
	 */
	void onFirstButtonClick() {
		// resolveActivity lets the application supply its own map class in place of NavMapView.
		Intent intent = new Intent(this, resolveActivity(NavMapView.class));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	void onSecondButtonClick() {
		startActivity(new Intent(this, SmartWayOptions.class));
	}

	/**
	 * Ends the app: the navigation service is released and the menu closes.
	 */
	void performAction() {
		cancelNotifications();
		((NavigationBaseApp) getApplication()).stopNavigationService();
		finish();
	}
}
