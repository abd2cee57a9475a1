package de.tormetra.navigation.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.service.EasyNavService;
import de.tormetra.smartway.p.navigation.NavService;
import de.tormetra.standin.StandInServer;

/**
 * The trip that the guidance tests take: the navigation service that the app binds, the stand-in
 * server (which serves the map tiles), the route of route.json (a walk to Anger, bus 5 to Markt, tram 2 to Zoo)
 * on the day after today, and the location fixes along it, fed to the service as the GPS would.
 */
public class GuidanceTrip {
	private static final String ACTION_BASE = "de.tormetra.smartway.p.navigation";
	/**
	 * Computed once, when the class loads, as the day after the current one in the default time
	 * zone and in yyyyMMdd form; route() and at() both use this one value.
	 */
	private static final String DAY = new SimpleDateFormat("yyyyMMdd").format(
			new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));

	private final Application app;
	private final ServiceController<NavService> controller;
	/**
	 * Public so that tests can also feed fixes directly.
	 */
	public final EasyNavService service;

	public GuidanceTrip(Application app) {
		StandInServer.start();
		this.app = app;
		Intent bindIntent = new Intent(ACTION_BASE + ".INavService").setPackage(app.getPackageName());
		controller = Robolectric.buildService(NavService.class, bindIntent).create();
		IBinder binder = controller.get().onBind(bindIntent);
		service = (EasyNavService) binder;
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
				new ComponentName(app, NavService.class), binder);
		// The shadow LocationManager then reports the GPS provider as enabled to the code that
		// asks for it.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// commit() writes synchronously, so the value is stored before any screen is built.
		app.getSharedPreferences("de.tormetra.smartway.prefs", 0).edit()
				.putString("baseurl", StandInServer.baseUrl("dvb")).commit();
	}

	public void end() {
		((NavigationBaseApp) app).getNavigationService().stopNavigation();
		controller.destroy();
	}

	public static String route() throws Exception {
		InputStream in = GuidanceTrip.class.getResourceAsStream("route.json");
		// Every occurrence of the fixed day string is replaced, so the route's times fall on the
		// same DAY that at() uses; a missing resource makes in null and fails here.
		return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("20260801", DAY);
	}

	public static void idle() {
		// Twenty rounds with a fixed count, not a wait on a condition; the yields give other
		// threads a chance to post their work to the main looper between rounds.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
	}

	/** A fix on latitude 52.0 at the given time of the trip's day. */
	public void at(double longitude, String hhmmss) throws Exception {
		// For example, at(13.0, "07:59:00") parses DAY followed by "07:59:00" with the pattern
		// yyyyMMddHH:mm:ss in the local time zone.
		long time = new SimpleDateFormat("yyyyMMddHH:mm:ss").parse(DAY + hhmmss).getTime();
		service.processLocation(time, 52.0, longitude, 10, 0);
		idle();
	}

	/** From the walk to Anger up to boarding bus 5 there. */
	public void walkToAnger() throws Exception {
		at(12.99, "07:55:00");
		at(12.9988, "07:58:00");
	}

	public void boardAtAnger() throws Exception {
		// A single fix, thirty seconds after the last fix of walkToAnger.
		at(12.9997, "07:58:30");
	}

	/** Bus 5 through Bruecke to Markt, up to the transfer to tram 2. */
	public void rideToMarkt() throws Exception {
		// Longitude grows with time, and the last two fixes stay at 13.04, thirty seconds apart.
		at(13.0, "07:59:00");
		at(13.002, "08:01:00");
		at(13.006, "08:03:00");
		at(13.012, "08:06:00");
		at(13.0197, "08:10:00");
		at(13.02, "08:10:30");
		at(13.022, "08:11:30");
		at(13.028, "08:14:00");
		at(13.034, "08:17:00");
		at(13.0397, "08:19:30");
		at(13.04, "08:20:00");
		at(13.04, "08:20:30");
	}

	/** Tram 2 to Zoo, up to the arrival. */
	public void rideToZoo() throws Exception {
		// Starts at 13.04, where rideToMarkt ended, and again ends with two fixes at one place.
		at(13.04, "08:21:00");
		at(13.043, "08:26:00");
		at(13.055, "08:30:00");
		at(13.07, "08:35:00");
		at(13.0797, "08:39:30");
		at(13.08, "08:40:00");
		at(13.08, "08:40:30");
	}
}
