/*
 * Fills FavouriteStore or HistoryStore, opens the list activity and acts on it as a user would.
 * Context-menu items rename or delete a favourite, and the menu clears the history. After each
 * change the test goes on with the activity that Screens.next returns and waits until the list
 * shows the expected number of rows.
 */
package de.ixrolor.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import de.ixrolor.main.FavouriteStore;
import de.ixrolor.main.HistoryStore;
import de.ixrolor.resources.ViewIds;

/** Favourites (rename, delete) and the query history (clear), saved as the departure board saves them. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Before
	public void setUp() {
		// Each test runs with region dvb, 11 chosen; these match the first two entries that
		// station puts in its lists.
		Screens.chooseRegion("dvb", "11", "Dresden Stadt");
	}

	private static ArrayList station(String id, String name) {
		// The first two entries repeat the values given to chooseRegion, and the stop id and name
		// follow DEP.
		return new ArrayList(Arrays.asList("dvb", "11", id, "DEP", name));
	}

	/** The item of a row's context menu, as the user picks it after a long press. */
	private static MenuItem contextItem(int itemId, ListView list, int position) {
		// position serves as both the adapter position and the row id. The activity reads it back
		// through getMenuInfo, which is why the menu item overrides it.
		final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(
				list.getChildAt(position), position, position);
		return new RoboMenuItem(itemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		};
	}

	private static String caption(ListView list, int position) {
		// The caption is the row's bottomtext view, which shows the favourite's name.
		return ((TextView) list.getChildAt(position).findViewById(ViewIds.bottomtext)).getText().toString();
	}

	@Test
	public void favouriteIsRenamedAndDeleted() throws Exception {
		FavouriteStore store = new FavouriteStore(RuntimeEnvironment.getApplication());
		store.saveFavourite("DEPARTURE33000028", "Haltestelle", "Hauptbahnhof", station("33000028", "Hauptbahnhof"));
		store.saveFavourite("DEPARTURE33000016", "Haltestelle", "Postplatz", station("33000016", "Postplatz"));

		Favourites favourites = Robolectric.buildActivity(Favourites.class).setup().get();
		ListView list = Screens.waitForList(favourites, ViewIds.nl_listview, 2);
		// Rows appear in the order they were saved, so Hauptbahnhof comes first.
		assertEquals("Hauptbahnhof", caption(list, 0));

		// Item 1112 on row 0 opens the rename dialog, which the next line picks up as the latest
		// alert dialog.
		favourites.onContextItemSelected(contextItem(1112, list, 0));
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) rename.findViewById(ViewIds.change_edit)).setText("Mein Bahnhof");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the positive button posted before the screen is read
		// again.
		shadowOf(Looper.getMainLooper()).idle();

		favourites = Screens.next(favourites);
		list = Screens.waitForList(favourites, ViewIds.nl_listview, 2);
		assertEquals("Mein Bahnhof", caption(list, 0));

		// Item 1111 on row 1 removes Postplatz, leaving only the renamed favourite.
		favourites.onContextItemSelected(contextItem(1111, list, 1));
		favourites = Screens.next(favourites);
		list = Screens.waitForList(favourites, ViewIds.nl_listview, 1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Mein Bahnhof", caption(list, 0));
	}

	@Test
	public void queryHistoryIsCleared() throws Exception {
		new HistoryStore(RuntimeEnvironment.getApplication()).addHistoryEntry("DEPARTURE33000028",
				"Haltestelle", "Hauptbahnhof", station("33000028", "Hauptbahnhof"));

		FavouritesActivity history = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
		ListView list = Screens.waitForList(history, ViewIds.nl_listview, 1);
		assertEquals("Hauptbahnhof", caption(list, 0));

		// After clearing, the new screen shows the no_entries view and hides the list, so the test
		// waits for that view rather than for a row count.
		shadowOf(history).clickMenuItem(ViewIds.menu_deleteHistory);
		final FavouritesActivity cleared = Screens.next(history);
		Screens.waitUntil(() -> cleared.findViewById(ViewIds.no_entries).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, cleared.findViewById(ViewIds.nl_listview).getVisibility());
	}
}
