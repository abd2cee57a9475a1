package de.ixrolor.account;

import static de.ixrolor.account.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ticketing.account.TabMenuActivity;
import de.ixrolor.ticketing.model.Ticket;
import de.ixrolor.ui.MainMenuActivity;
import de.tormetra.standin.AccountTicketHandler;
import de.tormetra.standin.StandInServer;
import de.tormetra.tafdroid.d.RestClient;

/**
 * Mobile tickets for a registered customer whose carrier billing is active: the catalogue from the
 * main menu, preview, purchase (billing answers unpaid until the test sets it paid), my tickets,
 * details and barcode; the tariff info of a template; the junction ticket of a connection.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketPurchaseTest {

	@Before
	public void setUp() throws Exception {
		pointAtStandIn();
		// For example, if unique("") gives "12345678", the number is "017012345678".
		// registerAndActivate then looks for the SMS under "4917012345678".
		registerAndActivate("0170" + unique(""), unique("dora"), "geheim");
	}

	@After
	public void tearDown() {
		// This runs even when a test fails after setting billing paid, so the next test's setUp
		// and first purchase still start unpaid.
		AccountTicketHandler.setPaid(false);
	}

	@Test
	public void buyFromCatalogueThenShowInMyTicketsWithBarcode() throws Exception {
		TicketPreviewActivity preview = previewFromCatalogue(0, 0);
		assertEquals("Einzelfahrt", text(preview, ViewIds.tv_productName));
		assertEquals("2,30 €", text(preview, ViewIds.tv_price));

		tap(preview, ViewIds.Button_Ticket_Buy);
		BuyScreenActivity buy = next(preview);
		type(buy, ViewIds.et_password, "geheim");
		AlertDialog unpaid = tapForDialog(buy, ViewIds.btn_buy);
		assertEquals("Die Zahlung wurde nicht ausgeführt (Stand-in: unbezahlt).", message(unpaid));
		ok(unpaid);

		AccountTicketHandler.setPaid(true);
		// The password is entered again before the second attempt. With billing now paid, the same
		// purchase goes through.
		type(buy, ViewIds.et_password, "geheim");
		tap(buy, ViewIds.btn_buy);
		// The purchase answers on a background thread and the details screen starts only
		// afterwards. Calling next at once would find no started intent.
		TicketDetailsActivity bought = waitForNext(buy);
		assertEquals("Einzelfahrt", text(bought, ViewIds.tv_productName));
		assertEquals(View.VISIBLE, bought.findViewById(ViewIds.tv_buyTime).getVisibility());

		// A new main menu is built rather than going back, so the ticket list is loaded fresh from
		// the server.
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		tap(menu, ViewIds.main_menu_button_mytickets);
		MyTicketsActivity myTickets = next(menu);
		ListView list = waitForList(myTickets, ViewIds.lv_mytickets);
		// The customer was registered in setUp and bought only this ticket, so the list holds
		// exactly one entry.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(myTickets.getString(StringResources.text_total, "2,30 €"),
				text(myTickets, ViewIds.tv_mytickets_total));
		// getChildAt returns a row only because waitForList has laid the list out.
		list.performItemClick(list.getChildAt(0), 0, 0);
		TicketDetailsActivity details = next(myTickets);
		// The same pass code shows that the listed entry is the ticket just bought.
		assertEquals(text(bought, ViewIds.tv_passCode), text(details, ViewIds.tv_passCode));

		tap(details, ViewIds.btn_showBarcode);
		BarcodeActivity barcode = next(details);
		BitmapDrawable image = (BitmapDrawable) ((ImageView) barcode.findViewById(ViewIds.iv_barcodeImage)).getDrawable();
		assertNotNull(image);
		assertEquals(261, image.getBitmap().getWidth());
		shadowOf(barcode).clickMenuItem(ViewIds.menu_refresh_controlcode);
		// Idling the main looper runs the work that the menu click posted, before the control code
		// is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, barcode.findViewById(ViewIds.tv_controlCode).getVisibility());
		// The control code ends with the device id that pointAtStandIn gave the phone.
		assertTrue(text(barcode, ViewIds.tv_controlCode).endsWith(DEVICE_ID));
	}

	@Test
	public void tariffInfoOfAPreviewedTemplate() throws Exception {
		TicketPreviewActivity preview = previewFromCatalogue(1, 0);
		assertEquals("Tageskarte", text(preview, ViewIds.tv_productName));
		shadowOf(preview).clickMenuItem(ViewIds.menuitem_show_tariff_info);
		final TariffInfoActivity tariff = next(preview);
		// The tariff screen fills its title only when its request returns. Until then the title is
		// empty.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(tariff, ViewIds.tv_title).length() > 0;
			}
		});
		assertEquals("Tageskarte", text(tariff, ViewIds.tv_title));
		assertEquals("Gilt im ganzen Netz vom Kauf bis 4 Uhr des Folgetages.", text(tariff, ViewIds.tv_infotext));
	}

	@Test
	public void previewOfATemplateTheServerNoLongerHas() throws Exception {
		// As a ticket favourite opens it, with the address of a withdrawn template.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketPreviewActivity.class);
		intent.putExtra("ticketURI", StandInServer.baseUrl("dvb") + "/regions/dvb/modules/tickets/templates/gone");
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		TicketPreviewActivity preview = Robolectric.buildActivity(TicketPreviewActivity.class, intent).setup().get();
		waitForDialog(before);
		// After the error dialog the waiting dialog has been cleared, so none is left showing over
		// the screen.
		assertNull(preview.waitingDialog);

		shadowOf(preview).clickMenuItem(ViewIds.menuitem_show_tariff_info);
		shadowOf(preview).clickMenuItem(ViewIds.menuitem_add_favourite);
		// With no template loaded, both menu items must do nothing; neither one starts a screen.
		assertNull(shadowOf(preview).getNextStartedActivity());
	}

	@Test
	public void junctionTicketOfAConnectionForTheMissingZones() throws Exception {
		// As the connection details open it, with the ticket list link of a connection from
		// Hauptbahnhof (zone Dresden Stadt) to Bahnhof Radebeul Ost (zone Radebeul).
		RestClient search = ApiRequests.createGetRequest(StandInServer.baseUrl("dvb")
				+ "/regions/dvb/modules/connection?startID=33000028&stopID=33005010");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TicketTemplatesActivity.class);
		intent.putExtra("retailChannel", "CONNECTION");
		// The ticket list link of the first connection found is passed as the templates screen's
		// url.
		intent.putExtra("url", search.getJsonArray().getJSONObject(0).getString("ticketListLink"));
		final TicketTemplatesActivity templates = Robolectric.buildActivity(TicketTemplatesActivity.class, intent)
				.setup().get();
		ListView list = waitForList(templates, ViewIds.ticketrec_listview);
		// The link yields two templates, and the junction ticket entry is shown for this
		// connection.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, templates.findViewById(ViewIds.tv_junctionTicket).getVisibility());

		tap(templates, ViewIds.tv_junctionTicket);
		ZoneSelectionActivity zones = next(templates);
		ListView zoneList = (ListView) zones.findViewById(ViewIds.lv_zones);
		// Without a layout pass the zone list has no row views to click.
		layOut(zoneList);
		// The customer holds a pass for Dresden Stadt: that zone is ticked, Radebeul stays missing.
		zoneList.getChildAt(0).performClick();
		tap(zones, ViewIds.btn_next);
		Intent result = shadowOf(zones).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(zones).getResultCode());
		// The zone screen's result is handed to the templates screen by hand. It is matched to the
		// intent that the templates screen started for a result.
		shadowOf(templates).receiveResult(shadowOf(templates).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, result);

		final TicketPreviewActivity preview = next(templates);
		// The preview loads the junction ticket's price in the background. The wait ends once the
		// price text is filled.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(preview, ViewIds.tv_price).length() > 0;
			}
		});
		assertEquals("Anschlussfahrkarte\n" + preview.getString(StringResources.text_junction_ticket),
				text(preview, ViewIds.tv_productName));
		// Only Radebeul is left missing, so the preview prices that one zone.
		assertEquals("1,50 €", text(preview, ViewIds.tv_price));
	}

	@Test
	public void zoneScreenWithoutMissingZonesStartsWithAllChecked() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoneSelectionActivity.class);
		// Both zones are passed as junction zones. The screen gets no list of missing ones.
		intent.putStringArrayListExtra("junctionZones", new ArrayList<String>(Arrays.asList("Dresden Stadt", "Radebeul")));
		ZoneSelectionActivity zones = Robolectric.buildActivity(ZoneSelectionActivity.class, intent).setup().get();
		ListView zoneList = (ListView) zones.findViewById(ViewIds.lv_zones);
		layOut(zoneList);
		// Row 1 is Radebeul, and it starts ticked.
		assertTrue(((CheckBox) zoneList.getChildAt(1).findViewById(ViewIds.list_item)).isChecked());
		// Clicking the row unticks Radebeul, so it is the only zone reported as missing.
		zoneList.getChildAt(1).performClick();
		tap(zones, ViewIds.btn_next);
		assertEquals(Arrays.asList("Radebeul"),
				shadowOf(zones).getResultIntent().getStringArrayListExtra("missingJunctionZones"));
	}

	@Test
	public void boughtTicketStaysListedWhenTheServerCannotBeReached() throws Exception {
		// My tickets seen once, still empty: the device keeps the empty list.
		MainMenuActivity first = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		tap(first, ViewIds.main_menu_button_mytickets);
		// This first visit lets the app keep an empty ticket list on the device before anything is
		// bought.
		final MyTicketsActivity empty = next(first);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return empty.findViewById(ViewIds.no_entries).getVisibility() == View.VISIBLE;
			}
		});

		AccountTicketHandler.setPaid(true);
		// Template 1 of group 0 is bought here, which is the product checked by name at the end of
		// the test.
		TicketPreviewActivity preview = previewFromCatalogue(0, 1);
		tap(preview, ViewIds.Button_Ticket_Buy);
		BuyScreenActivity buy = next(preview);
		type(buy, ViewIds.et_password, "geheim");
		tap(buy, ViewIds.btn_buy);
		waitForNext(buy);

		// No connection: nothing listens where the app now looks for its server.
		RuntimeEnvironment.getApplication().getSharedPreferences("de.tormetra.smartway.prefs", 0).edit()
				.putString("baseurl", "http://127.0.0.1:1/dvb").commit();
		// The new menu reads the changed base URL from the preferences, so loading my tickets
		// fails to connect.
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tap(menu, ViewIds.main_menu_button_mytickets);
		MyTicketsActivity myTickets = next(menu);
		assertEquals(myTickets.getString(StringResources.msg_connection_error_mytickets),
				message(waitForDialog(before)));
		ListView list = waitForList(myTickets, ViewIds.lv_mytickets);
		// The list still shows the bought ticket even though the server could not be reached.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Einzelfahrt 2 Zonen", ((Ticket) list.getAdapter().getItem(0)).getName());
	}

	/** Main menu, buy ticket: the catalogue, a product group, a template, its preview. */
	private TicketPreviewActivity previewFromCatalogue(int group, int template) throws Exception {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		tap(menu, ViewIds.main_menu_button_buyticket);
		TabMenuActivity catalogue = next(menu);
		ListView groups = waitForList(catalogue, ViewIds.lv_productgroups);
		// The index is passed as both position and id. The row must exist, which waitForList's
		// layout ensures for the first rows.
		groups.performItemClick(groups.getChildAt(group), group, group);
		TicketTemplatesActivity templates = next(catalogue);
		ListView list = waitForList(templates, ViewIds.ticketrec_listview);
		// The same applies to the template index: the list row must already exist.
		list.performItemClick(list.getChildAt(template), template, template);
		return next(templates);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static ListView waitForList(Activity activity, int id) throws Exception {
		final ListView list = (ListView) activity.findViewById(id);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Both a visible list and a set adapter mean the screen's load has finished. A
				// visible list without an adapter would have no entries to count.
				return list.getVisibility() == View.VISIBLE && list.getAdapter() != null;
			}
		});
		// A ListView creates row views only in a layout pass, so without this getChildAt would
		// return null.
		layOut(list);
		return list;
	}

	private static void layOut(View view) {
		// The size is exact and fixed at 480 by 2000 pixels, tall enough for the rows the tests
		// click. A row below that height would not be created.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 2000);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T waitForNext(final Activity from) throws Exception {
		// The one-element array carries the intent out of the callable, since an anonymous class
		// can only capture final locals.
		final Intent[] started = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity removes the intent it returns, so the intent is kept from
				// the very call that found it.
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return (T) open(started[0]);
	}
}
