package de.ixrolor.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.tormetra.standin.StandInServer;
import de.tormetra.tafdroid.a.FileStorage;

/** What the screen tests share: the stand-in server, the stored region, waiting, and moving on. */
public final class Screens {

	private Screens() {
	}

	/**
	 * A server on this machine that gives this body to the first request and then stops; its
	 * address "http://127.0.0.1:port".
	 */
	public static String answeringOnce(String body) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			byte[] bytes = body.getBytes("UTF-8");
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
			server.stop(0);
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Starts the stand-in server and points the app at its region dvb, as the region set-up does. */
	public static void pointAtStandIn() {
		StandInServer.start();
		String base = StandInServer.baseUrl("dvb");
		RuntimeEnvironment.getApplication().getSharedPreferences("de.tormetra.smartway.prefs", 0)
				.edit().putString("baseurl", base).commit();
		TransitDataRepository.setBaseUrl(base);
	}

	/** The files that an accepted region and a chosen subregion leave behind. */
	public static void chooseRegion(String region, String subregion, String subregionName) {
		Application app = RuntimeEnvironment.getApplication();
		FileStorage.saveText(app, "region.dat", region);
		FileStorage.saveText(app, "agb.dat", region);
		if (subregion != null) {
			FileStorage.saveText(app, "subregion.dat", subregion);
			FileStorage.saveText(app, "subregion_name.dat", subregionName);
		}
	}

	/** Runs the main looper until the condition holds; the screens load on their own threads. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not met in time");
	}

	/** Waits until the list is shown with at least n rows, and lays its rows out. */
	public static ListView waitForList(final Activity activity, int listId, final int n) throws Exception {
		final ListView list = (ListView) activity.findViewById(listId);
		waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() >= n);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list;
	}

	/**
	 * The screen of the tab that a tab screen shows first. Robolectric keeps the tabs' intents
	 * but starts no screen inside a tab, so this starts it as the tab would: with the tab screen
	 * as its parent.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T currentTab(TabActivity tabs) {
		TabHost.TabSpec spec = shadowOf(tabs.getTabHost()).getCurrentTabSpec();
		Intent intent = shadowOf(spec).getContentAsIntent();
		try {
			ActivityController<? extends Activity> tab = Robolectric.buildActivity(
					(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
			shadowOf(tab.get()).setParent(tabs);
			return (T) tab.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The words of the screen's buttons, joined by "|". */
	public static String words(Activity screen, int... ids) {
		StringBuilder words = new StringBuilder();
		for (int id : ids) {
			words.append(words.length() > 0 ? "|" : "").append(((TextView) screen.findViewById(id)).getText());
		}
		return words.toString();
	}

	/** Taps a list row as a user would. */
	public static void tapRow(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	/** The screen that was started last (from a screen or a tab inside it), created and shown. */
	public static <T extends Activity> T next(Activity from) throws Exception {
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(
					intent.getComponent().getClassName());
			return (T) Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
