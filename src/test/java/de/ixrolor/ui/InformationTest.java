/*
 * Drives the main menu with Robolectric against the server that Screens.pointAtStandIn starts,
 * after Screens.chooseRegion has written the region files in setUp. Every test clicks a view and
 * then takes the screen that click started through Screens.next. Tab screens get their shown tab
 * started through Screens.currentTab, because Robolectric starts no screen inside a tab.
 * Screens.waitForList and Screens.waitUntil run the main looper until data loaded on other threads
 * reaches the views, so each check on loaded content comes after such a wait. Started intents are
 * taken from one application-wide queue, so every click's screen must be taken before the next
 * click.
 */
package de.ixrolor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import de.ixrolor.account.login.LoginMenuActivity;
import de.ixrolor.account.login.MobileBillingActivity;
import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ui.configurations.ConfigurationsMenuActivity;
import de.ixrolor.ui.departure.RegionApplication;
import de.ixrolor.ui.news.InfoMenuActivity;
import de.ixrolor.ui.news.NewsDetailActivity;
import de.ixrolor.ui.news.NewsListActivity;
import de.ixrolor.ui.news.TabMenuActivity;
import de.tormetra.navigation.ui.SmartWayConnection;
import de.tormetra.tafdroid.a.FileStorage;

/**
 * The main menu's buttons and the information screens from it, with region dvb and its
 * subregion "Dresden Stadt" chosen: traffic news, service centres, the hotline's companies and
 * the network plans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceWebViewShadow.class)
public class InformationTest {

	/**
	 * Built fresh before every test, after the region files exist, so its creation already reads
	 * them; throughGate and openInformation both start from it.
	 */
	private MainMenuActivity mainMenu;

	@Before
	public void setUp() {
		// The server must run and the base URL must be set before any screen is built, since the
		// screens fetch from it while loading.
		Screens.pointAtStandIn();
		// Written before the menu is built, because the menu is created right after and reads the
		// stored region and subregion then.
		Screens.chooseRegion("dvb", "11", "Dresden Stadt");
		mainMenu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
	}

	@Test
	public void eachButtonOpensItsScreenAndTheTicketsStayBehindTheRegistration() throws Exception {
		// The two arrays are parallel: button i must open screen i, so a button added here needs
		// its screen at the same index in the next array.
		int[] buttons = { ViewIds.main_menu_button_information, ViewIds.main_menu_button_networkplan,
				ViewIds.main_menu_button_connection, ViewIds.main_menu_button_departure,
				ViewIds.main_menu_button_favorit, ViewIds.main_menu_button_verlauf, ViewIds.main_menu_button_option };
		Class<?>[] screens = { TabMenuActivity.class, NetworkPlanTabActivity.class, SmartWayConnection.class,
				RegionApplication.class, Favourites.class, FavouritesActivity.class, ConfigurationsMenuActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			mainMenu.findViewById(buttons[i]).performClick();
			// Screens.next takes the intent off the application's queue, so each click's screen is
			// used up before the next click and the screens cannot be mixed up.
			Activity screen = Screens.next(mainMenu);
			assertEquals(screens[i], screen.getClass());
			// A screen with the right class that finished itself at once would still pass the
			// class check; this check catches that case.
			assertFalse(screen.isFinishing());
		}

		// no registration: the tickets ask for one; a pending one: for the payment
		mainMenu.findViewById(ViewIds.main_menu_button_buyticket).performClick();
		// throughGate compares the dialog's text with the string resource before pressing OK, so a
		// different dialog fails here and not only at the class check.
		assertEquals(LoginMenuActivity.class, throughGate(StringResources.msg_paymenterror_noreg).getClass());
		// The status file is written first and then a new menu is built, so that the new menu's
		// creation sees the pending status.
		FileStorage.saveText(mainMenu, "regstatus.dat", "PENDING");
		MainMenuActivity pending = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		pending.findViewById(ViewIds.main_menu_button_mytickets).performClick();
		// The gate is reached from the new menu, yet throughGate still passes mainMenu to
		// Screens.next; that works because next ignores its argument and reads the
		// application-wide queue.
		assertEquals(MobileBillingActivity.class, throughGate(StringResources.msg_paymenterror_noconfig).getClass());
	}

	/** The gate's dialog says its message; its OK opens the screen that it leads to. */
	private Activity throughGate(int message) throws Exception {
		// Takes the most recently shown dialog, so it has to be called right after the click that
		// raised the gate.
		AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mainMenu.getString(message), shadowOf(gate).getMessage().toString());
		// Pressing OK is what starts the next screen, and Screens.next then waits until that start
		// arrives.
		gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return Screens.next(mainMenu);
	}

	/** Information, then an entry of the menu (categories first, then service, hotline, news). */
	private InfoMenuActivity openInformation() throws Exception {
		mainMenu.findViewById(ViewIds.main_menu_button_information).performClick();
		TabMenuActivity tabs = Screens.next(mainMenu);
		// The information screen is a tab screen whose first tab holds the menu; currentTab starts
		// that tab's screen with the tab screen as its parent.
		return Screens.currentTab(tabs);
	}

	/**
	 * Casts without a check, so an id that names no TextView throws ClassCastException, and an id
	 * not found gives null and a NullPointerException on first use.
	 */
	private static TextView text(android.app.Activity a, int id) {
		return (TextView) a.findViewById(id);
	}

	@Test
	public void categoryNewsListOpensTheNews() throws Exception {
		InfoMenuActivity info = openInformation();
		// Waits for at least five rows; waitForList also lays the rows out so that getChildAt
		// returns them, and row 0 is the first category.
		ListView menu = Screens.waitForList(info, ViewIds.custom_listview, 5);
		assertEquals("Baustellen", ((TextView) menu.getChildAt(0)).getText().toString());
		Screens.tapRow(menu, 0);

		// The category opens a further tab screen, and its first tab holds the news list.
		NewsListActivity list = Screens.currentTab((TabMenuActivity) Screens.next(info));
		ListView news = Screens.waitForList(list, ViewIds.custom_listview, 1);
		assertEquals("Gleisbau am Postplatz", ((TextView) news.getChildAt(0)).getText().toString());
		Screens.tapRow(news, 0);

		final NewsDetailActivity detail = Screens.next(list);
		// The detail fills in its headline only after loading, so the wait is on a non-empty
		// headline and not merely on the screen's creation.
		Screens.waitUntil(() -> text(detail, ViewIds.news_detail_headline).getText().length() > 0);
		assertEquals("Gleisbau am Postplatz", text(detail, ViewIds.news_detail_headline).getText().toString());
		// Only the year is checked, so any date format that contains it passes.
		assertTrue(text(detail, ViewIds.news_detail_date).getText().toString().contains("2026"));
	}

	@Test
	public void newsArrivingAfterTheScreenTurnedAreShown() throws Exception {
		// The screen turns while the news are still on their way.
		PausedExecutorService loading = new PausedExecutorService();
		// Async tasks now wait in the paused executor instead of running, so the load cannot
		// finish before the screen is recreated.
		ShadowPausedAsyncTask.overrideExecutor(loading);
		Intent intent = new Intent(mainMenu, NewsListActivity.class)
				.putExtra("URL", String.format(ApiRequests.getNewsUrl(), "dvb"));
		// recreate destroys the first instance and builds a second one while the load started by
		// the first is still held back.
		NewsListActivity turned = Robolectric.buildActivity(NewsListActivity.class, intent).setup().recreate().get();
		// Only now do the held tasks run, so their result must reach the recreated instance, which
		// is the one checked below.
		loading.runAll();
		ListView news = Screens.waitForList(turned, ViewIds.custom_listview, 1);
		assertEquals("Neuer Fahrplan ab August", ((TextView) news.getChildAt(0)).getText().toString());
	}

	@Test
	public void servicePointShowsItsDetails() throws Exception {
		InfoMenuActivity info = openInformation();
		// Row 2 of the information menu opens the service centres, and row 3 in the next test
		// opens the hotline, following the menu's order.
		Screens.tapRow(Screens.waitForList(info, ViewIds.custom_listview, 5), 2);

		ServiceCenterListActivity centres = Screens.currentTab((ServiceTabActivity) Screens.next(info));
		ListView list = Screens.waitForList(centres, ViewIds.list_listview, 2);
		// Exactly two centres are required here, whereas waitForList only checks for at least two.
		assertEquals(2, list.getAdapter().getCount());
		// Row 1, the second centre, is the one whose details are checked below.
		Screens.tapRow(list, 1);

		ServiceDetailsActivity details = Screens.next(centres);
		assertEquals("Servicepunkt Postplatz", text(details, ViewIds.service_details_name).getText().toString());
		assertEquals("Postplatz 1, 01067 Dresden", text(details, ViewIds.service_details_wert_adresse).getText().toString());
		assertEquals("10:00-14:00", text(details, ViewIds.service_details_wert_samstag).getText().toString());
		// each value has its caption right above it
		assertEquals("Anschrift", captionAbove(details, ViewIds.service_details_wert_adresse));
		assertEquals("Samstag", captionAbove(details, ViewIds.service_details_wert_samstag));
	}

	private static String captionAbove(android.app.Activity a, int valueId) {
		View value = a.findViewById(valueId);
		ViewGroup column = (ViewGroup) value.getParent();
		// Relies on each caption being the sibling directly before its value in the same parent; a
		// value at index 0 gives index -1, getChildAt returns null and the text read then throws
		// NullPointerException.
		return ((TextView) column.getChildAt(column.indexOfChild(value) - 1)).getText().toString();
	}

	@Test
	public void hotlineCompanyShowsItsContact() throws Exception {
		InfoMenuActivity info = openInformation();
		Screens.tapRow(Screens.waitForList(info, ViewIds.custom_listview, 5), 3);

		CompanyListActivity companies = Screens.currentTab((HotlineActivity) Screens.next(info));
		ListView list = Screens.waitForList(companies, ViewIds.list_listview, 1);
		Screens.tapRow(list, 0);

		final CompanyActivity company = Screens.next(companies);
		// The company layout turns visible only once its data has loaded, so the fields are read
		// after that.
		Screens.waitUntil(() -> company.findViewById(ViewIds.company_layout_realtive).getVisibility() == View.VISIBLE);
		assertEquals("Stand-in Verkehrsbetriebe Dresden", text(company, ViewIds.company_name).getText().toString());
		assertEquals("01129 Dresden", text(company, ViewIds.company_adresse2).getText().toString());
		assertEquals("0351 0000400", text(company, ViewIds.company_wert_telefon).getText().toString());
	}

	@Test
	public void networkPlanOpensItsPage() throws Exception {
		mainMenu.findViewById(ViewIds.main_menu_button_networkplan).performClick();
		NetworkPlanListActivity plans = Screens.currentTab((NetworkPlanTabActivity) Screens.next(mainMenu));
		ListView list = Screens.waitForList(plans, ViewIds.list_listview, 1);
		assertEquals("Liniennetz Dresden", ((TextView) list.getChildAt(0)).getText().toString());
		Screens.tapRow(list, 0);

		NetworkPlanDetailActivity plan = Screens.next(plans);
		// The plan is loaded into a WebView, and the shadow records the last URL it was given.
		String url = shadowOf((WebView) plan.findViewById(ViewIds.webview)).getLastLoadedUrl();
		// The URL is passed as the failure message, so a failing run shows what was loaded.
		assertTrue(url, url.endsWith("/regions/dvb/modules/maps/301/tilesets/1/html"));
	}
}
