package de.tormetra.navigation.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import de.ixrolor.ui.Screens;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.service.EasyNavService;
import de.tormetra.navigation.service.NavServiceBinding;
import de.tormetra.navigation.service.ServiceLifecycle;
import de.tormetra.smartway.p.navigation.NavService;
import de.tormetra.standin.StandInServer;

/**
 * The navigation service as the app's screens find it after the start: bound through the app's
 * binding, with its session open at the stand-in server's region dvb.
 */
public final class BoundService implements ServiceLifecycle {
	/**
	 * Owns the service's lifecycle from create() to the destroy() in close().
	 */
	private final ServiceController<NavService> service;
	/**
	 * The object onBind returned; the same object is registered as the IBinder below, so the app's
	 * binding and fix() reach one service instance.
	 */
	private final EasyNavService binder;
	private boolean connected;

	private BoundService() {
		Application app = RuntimeEnvironment.getApplication();
		// The shadow registration below is keyed on this intent, so it must carry the action and
		// package that the app binds with.
		Intent bind = new Intent("de.tormetra.smartway.p.navigation.INavService").setPackage(app.getPackageName());
		// create() runs the service's onCreate before onBind is called on it.
		service = Robolectric.buildService(NavService.class, bind).create();
		binder = (EasyNavService) service.get().onBind(bind);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, NavService.class),
				(IBinder) binder);
	}

	/** Binds the service and opens its session, as the start of the app does. */
	public static BoundService open() throws Exception {
		StandInServer.start();
		final BoundService bound = new BoundService();
		NavigationBaseApp app = (NavigationBaseApp) RuntimeEnvironment.getApplication();
		app.applyConfig(bound);
		// The connected flag is set only by onConnected, so the binding below is used only once
		// the app reports the service as connected.
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return bound.connected;
			}
		});
		// Base URL and region are set before login, the order this start keeps.
		NavServiceBinding binding = app.getNavigationService();
		binding.setBaseUrl(StandInServer.baseUrl("dvb"));
		binding.setRegionCode("dvb");
		binding.login(null, null);
		return bound;
	}

	public NavService get() {
		return service.get();
	}

	/** A location fix at the given time, handed to the service as its mock location. */
	public void fix(long time, double latitude, double longitude) throws Exception {
		// The trailing 10 and 0 are the same values that GuidanceTrip.at passes.
		binder.processLocation(time, latitude, longitude, 10, 0);
		// Runs the main looper so that the service's reaction to the fix reaches the screens
		// before the test checks them.
		GuidanceTrip.idle();
	}

	public void close() {
		((NavigationBaseApp) RuntimeEnvironment.getApplication()).stopNavigationService();
		service.destroy();
	}

	@Override
	public void onConnected() {
		// Read by the wait in open().
		connected = true;
	}

	@Override
	public void onDisconnected() {
		connected = false;
	}
}
