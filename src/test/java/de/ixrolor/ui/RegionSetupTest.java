/*
 * Walks the first-run region set-up with Robolectric against the local server: region list, terms,
 * station package and main menu, checking the files that each step stores. Two tests answer the
 * terms and the logo themselves through a ServerSocket on the loopback address, so that they
 * control when the answer arrives and what form it takes. The terms test fetches the body it sends
 * from StandInServer. Screens.waitUntil runs the main looper while background loads finish, so
 * every check on loaded content follows such a wait.
 */
package de.ixrolor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.resources.ViewIds;
import de.tormetra.standin.StandInServer;
import de.tormetra.tafdroid.a.FileStorage;

/** Region set-up as a user goes through it: region, terms, station package, then the main menu. */
@RunWith(RobolectricTestRunner.class)
public class RegionSetupTest {

	@Before
	public void setUp() {
		// No region files are written here: the first test creates them through the screens, and
		// the others write only what they need.
		Screens.pointAtStandIn();
	}

	@Test
	public void regionTermsAndPackageLeadToMainMenu() throws Exception {
		RegionSelectActivity select = Robolectric.buildActivity(RegionSelectActivity.class).setup().get();
		// Waits for two regions, and row 0 is expected to be Dresden.
		ListView regions = Screens.waitForList(select, ViewIds.region_menu_listview, 2);
		RadioButton dresden = (RadioButton) regions.getChildAt(0).findViewById(ViewIds.region_row_radiobutton);
		assertEquals("Dresden", dresden.getText().toString());
		// Choosing the radio button alone starts the terms screen, with no confirm step in
		// between.
		dresden.performClick();

		final TermsActivity terms = Screens.next(select);
		// The accept button shows only once the terms have loaded.
		Screens.waitUntil(() -> terms.findViewById(ViewIds.agb_button_accept).getVisibility() == View.VISIBLE);
		assertTrue(((TextView) terms.findViewById(ViewIds.agb_title)).getText().toString()
				.startsWith("Allgemeine Geschäftsbedingungen der Region Dresden"));
		terms.findViewById(ViewIds.agb_button_accept).performClick();
		// Accepting writes region.dat and region_id.dat at once, before the next screen is even
		// taken from the queue.
		assertEquals("dvb", FileStorage.loadText(terms, "region.dat"));
		assertEquals("1", FileStorage.loadText(terms, "region_id.dat"));

		StationPackageActivity packages = Screens.next(terms);
		// Three packages are awaited because row 2 is the one chosen.
		ListView list = Screens.waitForList(packages, ViewIds.region_menu_listview, 3);
		RadioButton city = (RadioButton) list.getChildAt(2).findViewById(ViewIds.region_row_radiobutton);
		assertEquals("Dresden Stadt", city.getText().toString());
		city.performClick();

		// The package import ends with a dialog, and the checks below read the package file and
		// the database only once it shows.
		Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The chosen package's stations are now in the station database.
		assertEquals("Dresden Stadt", FileStorage.loadText(packages, "package.dat"));
		// Opens the database file by name with version 1 to prove that the import filled it; the
		// cursor and the database are closed so they do not stay open into the next step.
		StationDatabase db = new StationDatabase(packages, "ixrolor_database.sql", null, 1);
		db.openReadable();
		Cursor found = db.searchStations("Dresden", "Hauptbahnhof");
		assertTrue(found.moveToFirst());
		found.close();
		db.closeDatabase();

		// Only the dialog's OK leads on, and idling the looper lets that click start the main
		// menu.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Read from the package screen's own shadow, so only a start made by this screen counts.
		Intent menu = shadowOf(packages).getNextStartedActivity();
		// The expected name goes through mapClass, since the started component need not be
		// MainMenuActivity itself.
		assertEquals(IxroLorApplication.getInstance().mapClass(MainMenuActivity.class).getName(),
				menu.getComponent().getClassName());
		assertEquals("dvb", menu.getStringExtra("REGION"));

		// Screens.open builds the menu from this very intent, so the menu sees the REGION extra.
		MainMenuActivity mainMenu = Screens.open(menu);
		mainMenu.findViewById(ViewIds.main_menu_button_favorit).performClick();
		assertEquals(IxroLorApplication.getInstance().mapClass(Favourites.class).getName(),
				shadowOf(mainMenu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void termsAnsweredAfterTheScreenIsShown() throws Exception {
		// Torino's terms come through a port that answers only once the screen is shown and laid
		// out; native graphics measure the text as a device does, so the text asks for a new layout.
		try (ServerSocket late = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Points the repository at the local socket under path gtt, so the terms request
			// arrives there and waits until this test answers it.
			TransitDataRepository.setBaseUrl("http://127.0.0.1:" + late.getLocalPort() + "/gtt");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsActivity.class)
					.putExtra("name", "gtt").putExtra("elementID", "2");
			// setup creates, shows and lays out the screen while its request is still unanswered.
			final TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, intent).setup().get();
			// Idling lets the screen finish its pending layout before any answer is sent.
			shadowOf(Looper.getMainLooper()).idle();
			// accept blocks until the screen's request arrives; a backlog of 1 is enough for the
			// single request.
			try (Socket request = late.accept()) {
				// The request line has the form "GET /path HTTP/1.1", so token 1 is the path; the
				// same path is fetched from StandInServer, and its body becomes the reply.
				String path = new BufferedReader(new InputStreamReader(request.getInputStream())).readLine().split(" ")[1];
				byte[] body = new URL("http://127.0.0.1:" + StandInServer.port() + path).openStream().readAllBytes();
				OutputStream out = request.getOutputStream();
				// A full HTTP/1.1 answer with Content-Length and Connection: close, so the client
				// knows where the body ends.
				out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
						+ "\r\nConnection: close\r\n\r\n").getBytes());
				out.write(body);
				out.flush();
				// The wait stays inside the try, so the socket stays open until the screen has
				// read and shown the terms.
				Screens.waitUntil(() -> terms.findViewById(ViewIds.agb_button_accept).getVisibility() == View.VISIBLE);
			}
			assertTrue(((TextView) terms.findViewById(ViewIds.agb_title)).getText().toString()
					.startsWith("Condizioni generali della regione Torino"));
		}
	}

	@Test
	public void titleOpensRegionPageWithLogo() throws Exception {
		// Region only: with a null subregion, chooseRegion writes no subregion files.
		Screens.chooseRegion("dvb", null, null);
		MainMenuActivity mainMenu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		mainMenu.findViewById(ViewIds.customTitle_right).performClick();

		final RegionPageActivity page = Screens.next(mainMenu);
		Screens.waitUntil(() -> page.findViewById(ViewIds.regionpage).getVisibility() == View.VISIBLE);
		assertTrue(((TextView) page.findViewById(ViewIds.regionpage_text)).getText().toString().startsWith("Dresden"));
		// A non-null drawable shows that the logo reached the ImageView.
		assertNotNull(((ImageView) page.findViewById(ViewIds.regionpage_logo)).getDrawable());
	}

	@Test
	public void logoWithoutContentLengthIsKept() throws Exception {
		// A server may send the logo without a content length and end it by closing.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Answers one request on its own thread, because downloadLogo blocks the test thread
			// until the reply ends.
			Thread answer = new Thread(() -> {
				try (Socket request = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(request.getInputStream()));
					// Reads the request headers up to the empty line that ends them, and only then
					// replies.
					while (!in.readLine().isEmpty()) {
					}
					// HTTP/1.0 without Content-Length, so the body "logo" ends only when the
					// socket closes at the end of the try.
					request.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Type: image/png\r\n\r\nlogo".getBytes());
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
			answer.start();
			// Only built, not set up: downloadLogo and loadLogo are called directly, without the
			// screen being created.
			RegionPageActivity page = Robolectric.buildActivity(RegionPageActivity.class).get();
			// downloadLogo has to report success for a body whose length is known only once the
			// connection closes.
			assertTrue(page.downloadLogo("http://127.0.0.1:" + server.getLocalPort() + "/logo.png"));
			// The stored file must hold the four bytes exactly as they were received.
			assertEquals("logo", new String(page.loadLogo("regionpage_LOGO.dat")));
		}
	}
}
