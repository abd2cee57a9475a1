/*
 * Every helper works on the shadows' lists of started intents: it takes an intent off a list,
 * builds the activity named in the intent with open, and passes a result back with receiveResult.
 * behindExpiryGate and chooseFirstRegion chain these steps into the app's first start. follow
 * repeats them until a screen stays open. All waits go through waitUntil, which hands the
 * condition to Screens.waitUntil. screenText, show and screenshot report what a screen shows, as
 * text on standard output and as a 480 x 800 PNG under target/.
 */
package de.tormetra.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import de.ixrolor.ui.Screens;
import de.tormetra.navigation.resources.Id;
import de.tormetra.smartway.p.navigation.NavService;

/**
 * What a device does around the app's screens, which Robolectric leaves to the test: it creates
 * the navigation service when the app binds it, starts the screens that a screen starts and hands
 * a finished screen's result back to the screen that asked for it.
 */
final class Device {

	/**
	 * Holds only static helpers and is never instantiated.
	 */
	private Device() {
	}

	/** The app's navigation service, created as the system creates it for the app's bind. */
	static void provideNavService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent("de.tormetra.smartway.p.navigation.INavService").setPackage(app.getPackageName());
		// The controller is not kept, so nothing here ever destroys this service.
		IBinder binder = Robolectric.buildService(NavService.class, bind).create().get().onBind(bind);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, NavService.class), binder);
	}

	/** Starts the app as the home screen does: the launcher activity of the package. */
	static SmartWayMainActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		// The package manager resolves the launcher activity that the manifest declares.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(SmartWayMainActivity.class, launch).setup().get();
	}

	/**
	 * The launcher behind the expiry gate: the location gate runs, and the launcher gets the OK
	 * that the expiry gate gives an unexpired version, as the app goes on after that gate.
	 */
	static SmartWayMainActivity behindExpiryGate(Intent launch) throws Exception {
		// A null intent means the start from the home screen; any other intent is opened as given.
		SmartWayMainActivity launcher = launch == null ? launch() : open(launch);
		// The first screen started for a result is opened, and its result code and data are handed
		// straight back to the launcher.
		Intent requirements = nextForResult(launcher);
		returnResult(launcher, requirements, open(requirements));
		Intent expiry = nextForResult(launcher);
		// Fails the test if the second request is for any screen other than ExpirationInfo.
		assertEquals(ExpirationInfo.class.getName(), expiry.getComponent().getClassName());
		// The ExpirationInfo screen is never built; the launcher only receives RESULT_OK with no
		// data.
		shadowOf(launcher).receiveResult(expiry, Activity.RESULT_OK, null);
		return launcher;
	}

	private static Intent nextForResult(Activity caller) throws Exception {
		waitUntil(() -> shadowOf(caller).peekNextStartedActivityForResult() != null);
		// Also removes the plain entry that the shadow keeps for the same start, so that a later
		// next() does not pick this screen up again.
		shadowOf(caller).getNextStartedActivity();
		return shadowOf(caller).getNextStartedActivityForResult().intent;
	}

	/** The region choice that the launcher opens on the first start: its first region is tapped. */
	static SmartWayRegion chooseFirstRegion(SmartWayMainActivity launcher) throws Exception {
		SmartWayRegion region = follow(launcher);
		ListView list = (ListView) region.findViewById(Id.smartway_regions_list);
		// Measuring and laying out at 480 x 800 makes the list create its row views; without this,
		// getChildAt(0) has no row to return.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		list.getChildAt(0).performClick();
		// The region screen was started for a result with its own intent, so that intent serves as
		// the request.
		returnResult(launcher, region.getIntent(), region);
		return region;
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(
					intent.getComponent().getClassName());
			return (T) Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Opens the screens that the caller starts for a result, one after the other: a screen that
	 * finishes at once hands its result back; the first that stays open is returned.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity caller) throws Exception {
		while (true) {
			// The wait also ends when the caller finishes, and then next is null and the caller
			// itself is returned. For example, if the caller starts A, which finishes at once, and
			// then B, which stays open, A's result goes back and B is returned.
			waitUntil(() -> shadowOf(caller).peekNextStartedActivityForResult() != null || caller.isFinishing());
			ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
			if (next == null) {
				return (T) caller;
			}
			// Robolectric keeps a screen started for a result in both of its lists
			shadowOf(caller).getNextStartedActivity();
			Activity screen = open(next.intent);
			if (!screen.isFinishing()) {
				return (T) screen;
			}
			returnResult(caller, next.intent, screen);
		}
	}

	/** Hands the result of a finished screen back to the screen that started it. */
	static void returnResult(Activity caller, Intent request, Activity finished) {
		shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** The screen started last from the caller without a result, created and shown. */
	static <T extends Activity> T next(Activity caller) throws Exception {
		// Waits until something has been started, and then builds whatever entry is next on the
		// list.
		waitUntil(() -> shadowOf(caller).peekNextStartedActivity() != null);
		return open(shadowOf(caller).getNextStartedActivity());
	}

	/** Runs the main looper until the condition holds; tasks and the service work on their own threads. */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		Screens.waitUntil(condition);
	}

	/** The dialog shown last, once it is showing. */
	static Dialog dialog() throws Exception {
		// A dialog that exists but is not yet showing does not end the wait.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** The texts that the visible views of the screen show, and of a dialog above it, one a line. */
	static String screenText(Activity screen) {
		StringBuilder text = new StringBuilder();
		// The first line is the screen title in brackets.
		text.append("[").append(screen.getTitle()).append("]\n");
		collect(screen.getWindow().getDecorView(), text);
		// Only the latest dialog is read, and only while it is showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			text.append("[dialog]\n");
			collect(dialog.getWindow().getDecorView(), text);
		}
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		// An invisible or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A WebView shows the last data it loaded with a base URL, with tags removed; for example,
		// "<b>Bus</b> 5" becomes "Bus 5". A WebView without such data falls through to the
		// ViewGroup branch, because WebView is a ViewGroup.
		if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
			text.append(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", ""))
					.append('\n');
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	/** What a start command shows: the screen's texts, printed, and its picture under target/. */
	static void show(Activity screen, String pictureName) throws Exception {
		// The screenshot is taken first; its measure and layout also run before the texts are
		// collected.
		File picture = screenshot(screen, pictureName);
		System.out.println("---- " + screen.getClass().getSimpleName() + " ----");
		System.out.print(screenText(screen));
		System.out.println("---- picture: " + picture.getAbsolutePath());
	}

	/** Draws the screen's window into a PNG file (needs GraphicsMode NATIVE). */
	static File screenshot(Activity screen, String name) throws Exception {
		View decor = screen.getWindow().getDecorView();
		// The same 480 x 800 size that chooseFirstRegion and MapPositionTest lay out at.
		int width = 480;
		int height = 800;
		decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory; mkdirs creates target when it is missing.
		File file = new File("target", name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
