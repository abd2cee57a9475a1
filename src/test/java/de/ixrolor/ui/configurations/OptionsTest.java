/*
 * Opens the options screen for region dvb with subregion "11" and checks three of its entries with
 * Robolectric. The auto-update check box writes its state to shared preferences, the imprint loads
 * the region's text into a WebView, and the user options are limited while no registration exists.
 * setUp prepares the server and the region files before the screen is built, and each test clicks
 * one button and takes the started screen through Screens.next.
 */
package de.ixrolor.ui.configurations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.ixrolor.resources.ViewIds;
import de.ixrolor.ui.Screens;

/** The options menu: settings, the region's imprint and the user options behind registration. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	private ConfigurationsMenuActivity options;

	@Before
	public void setUp() {
		Screens.pointAtStandIn();
		Screens.chooseRegion("dvb", "11", "Dresden Stadt");
		options = Robolectric.buildActivity(ConfigurationsMenuActivity.class).setup().get();
	}

	@Test
	public void settingsKeepAutoUpdateChoice() throws Exception {
		options.findViewById(ViewIds.option_menu_layout_button_settings).performClick();
		SettingsActivity settings = Screens.next(options);
		CheckBox autoUpdate = (CheckBox) settings.findViewById(ViewIds.configurations_page_autorefresh_checkbox);
		// In a fresh run the box starts checked, before any preference has been written.
		assertTrue(autoUpdate.isChecked());

		autoUpdate.performClick();

		// The read uses a default of true, so a missing key would fail this check as well; the
		// click must have written false.
		assertFalse(settings.getSharedPreferences("ixrolor_prefs", 0).getBoolean("autoUpdate", true));
	}

	@Test
	public void imprintShowsTheRegionsText() throws Exception {
		options.findViewById(ViewIds.option_menu_layout_button_imprint).performClick();
		final Impressum imprint = Screens.next(options);
		final WebView page = (WebView) imprint.findViewById(ViewIds.impressum_text);
		// The page turns visible once the text has loaded.
		Screens.waitUntil(() -> page.getVisibility() == View.VISIBLE);

		// The text arrives through loadDataWithBaseURL rather than a URL, so the shadow's last
		// data is what gets checked.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.startsWith("Impressum: Stand-in-Server"));
	}

	@Test
	public void userOptionsNeedRegistration() throws Exception {
		options.findViewById(ViewIds.option_menu_layout_button_user).performClick();
		UserConfigurationsActivity user = Screens.next(options);

		// setUp writes no regstatus.dat, so this is the state without a registration.
		assertEquals(View.VISIBLE, user.findViewById(ViewIds.user_config_button_1).getVisibility());
		assertEquals(View.INVISIBLE, user.findViewById(ViewIds.user_config_button_2).getVisibility());
		assertFalse(user.findViewById(ViewIds.user_config_button_4).isEnabled());
	}
}
