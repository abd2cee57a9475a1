/*
 * Binds the real NavService through NavServiceBinding under Robolectric. bind() creates the
 * service, registers its binder with the shadow application for the bind intent, and runs the main
 * looper until the connection listener reports connected. It then installs a navigation listener
 * and a location callback that record into events and locations. The tests then log in against
 * StandInServer, fetch a connection and its route, start and stop navigation, and check the
 * location callback. release() stops navigation, releases the binding and destroys the service, in
 * that order.
 */
package de.tormetra.navigation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import de.ixrolor.journey.Connection;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteStep;
import de.tormetra.navigation.d.ConnectionParser;
import de.tormetra.navigation.d.Section;
import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.state.NoOpNavigationListener;
import de.tormetra.smartway.p.navigation.NavService;
import de.tormetra.standin.StandInServer;

/**
 * The client binding binds the real navigation service and works it through the binder: base URL,
 * region and session, a connection and its route from the stand-in server, navigation with that
 * route, and the service's events back on the client side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NavServiceBindingTest {
	/**
	 * The bind intent's action is this prefix plus ".INavService"; the started service's action is
	 * this prefix plus ".NAV_SERVICE".
	 */
	private static final String ACTION_BASE = "de.tormetra.smartway.p.navigation";

	private ServiceController<NavService> controller;
	private NavServiceBinding binding;
	private final List<String> events = new ArrayList<String>();
	private final List<Location> locations = new ArrayList<Location>();
	/**
	 * Set in the connection callback and polled by the wait loop in bind().
	 */
	private boolean connected = false;

	@BeforeClass
	public static void startServer() {
		StandInServer.start();
	}

	@Before
	public void bind() {
		Application app = RuntimeEnvironment.getApplication();
		Intent bindIntent = new Intent(ACTION_BASE + ".INavService").setPackage(app.getPackageName());
		controller = Robolectric.buildService(NavService.class, bindIntent).create();
		// onBind is called directly to get the binder, and the shadow then hands that binder to
		// any bindService call with a matching intent.
		IBinder binder = controller.get().onBind(bindIntent);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
				new ComponentName(app, NavService.class), binder);

		binding = new NavServiceBinding(app, ACTION_BASE);
		binding.setConnectionListener(new ServiceLifecycle() {
			@Override
			public void onConnected() {
				connected = true;
			}

			@Override
			public void onDisconnected() {
				connected = false;
			}
		});
		// The loop waits at most 5 s. Idling the main looper runs posted connection callbacks, and
		// yielding lets other threads make progress.
		long deadline = System.currentTimeMillis() + 5000;
		while (!connected && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		assertTrue("service not connected", connected);
		// Besides binding, the binding starts the service explicitly, with the NAV_SERVICE action,
		// inside the app's own package.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ACTION_BASE + ".NAV_SERVICE", started.getAction());
		assertEquals(app.getPackageName(), started.getPackage());

		binding.setNavListener(new NoOpNavigationListener() {
			@Override
			public void notifyWaitForLocation() {
				events.add("waitForLocation");
			}

			@Override
			public void notifyNavigationStart(NavigationEvent event) {
				events.add("navigationStart");
			}

			@Override
			public void notifyNewRoute() {
				events.add("newRoute");
			}
		});
		binding.setCallback(new LocationCallback() {
			@Override
			public void onUpdateStarted(long timestamp) {
			}

			@Override
			public void onLocationStateChanged(boolean accepted, boolean stable, boolean lost,
					Location lastFix) {
				// Every state change records its last fix, so the size of locations counts the
				// callbacks.
				locations.add(lastFix);
			}

			@Override
			public void onUpdateFinished(long timestamp) {
			}
		});
	}

	@After
	public void release() {
		// Navigation is stopped before the binding is released, so the service is never destroyed
		// while it is still navigating.
		binding.stopNavigation();
		binding.release();
		controller.destroy();
	}

	private void openSession() throws Exception {
		// The base URL and region are set before login, which uses them to open the session.
		binding.setBaseUrl(StandInServer.baseUrl("dvb"));
		binding.setRegionCode("dvb");
		binding.login(null, null);
	}

	@Test
	public void connectionRouteAndNavigationThroughTheBinding() throws Exception {
		openSession();
		assertEquals("dvb", binding.getRegionCode());
		assertNotNull(binding.getClientId());

		// tram 3 leaves Hauptbahnhof every ten minutes from 04:45
		String reply = binding.getConnections("DEP", "2026-08-03+09:50", "ID", "ID", "33000028",
				"33000013", "00011111");
		List connections = ConnectionParser.parseConnections(new JSONArray(reply));
		assertFalse(connections.isEmpty());
		Connection first = (Connection) connections.get(0);

		String routeJson = binding.requestConnection(first.getId());
		// The raw route JSON is parsed by the binding's static parser; null here would mean the
		// JSON was not understood.
		Route route = NavServiceBinding.parseRoute(routeJson);
		assertNotNull(routeJson, route);
		// four stops give three hops, each with its polyline
		assertEquals(3, route.getSteps().size());
		RouteStep boarding = route.getSteps().getFirst();
		assertEquals("Hauptbahnhof", boarding.getDeparture().getName());
		assertTrue(boarding.getPoints().size() > 1);

		assertFalse(binding.hasRoute());
		// The binding is given both the JSON and its parsed form.
		binding.setRoute(routeJson, route);
		assertTrue(binding.hasRoute());
		assertFalse(binding.isNavigationActive());

		binding.startNavigation();
		assertTrue(binding.isNavigationActive());
		// Starting the navigation must report at least one event through the listener.
		assertFalse(events.toString(), events.isEmpty());

		// the route cannot be deleted while the navigation runs
		try {
			binding.deleteRoute();
			fail("route deleted during navigation");
		} catch (Section expected) {
		}
		binding.stopNavigation();
		assertFalse(binding.isNavigationActive());
		// Once navigation has stopped, the same delete succeeds.
		binding.deleteRoute();
		assertFalse(binding.hasRoute());
	}

	@Test
	public void connectionToAnAddressWithoutNameIsListed() throws Exception {
		openSession();
		// The destination is given as a geographic point instead of a stop id.
		String reply = binding.getConnections("DEP", "2026-08-03+09:50", "ID", "GEO", "33000028",
				"13.752:51.069", "00011111");
		JSONArray found = new JSONArray(reply);
		assertFalse(found.length() == 0);
		// a point picked on the map has no name
		for (int i = 0; i < found.length(); i++) {
			// Even without a name, every connection must still parse, and the first must report ""
			// as its arrival name.
			found.getJSONObject(i).getJSONObject("arrivalAddress").remove("name");
		}
		List connections = ConnectionParser.parseConnections(found);
		assertEquals(found.length(), connections.size());
		assertEquals("", ((Connection) connections.get(0)).getArrival().getName());
	}

	@Test
	public void screenAskingWhileTheBindIsPendingIsToldOnceConnected() {
		// This binding is separate from the one in bind(), so nothing has been connected yet.
		final NavServiceBinding early = new NavServiceBinding(RuntimeEnvironment.getApplication(), ACTION_BASE);
		final List<Boolean> told = new ArrayList<Boolean>();
		ServiceLifecycle screen = new ServiceLifecycle() {
			@Override
			public void onConnected() {
				// Records whether the service field was already set when the callback ran.
				told.add(early.service != null);
			}

			@Override
			public void onDisconnected() {
			}
		};
		early.setConnectionListener(screen);
		// This only waits for the bind call; the connection callback stays queued on the main
		// looper.
		while (!early.isBound()) {
			Thread.yield();
		}
		// the screen asks again before the connection has arrived
		early.setConnectionListener(screen);
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one call, made with the service already set: registering the listener twice
		// while pending neither calls it twice nor calls it early.
		assertEquals(Arrays.asList(true), told);
		early.release();
	}

	@Test
	public void mockLocationComesBackAsLocationEvent() throws Exception {
		// Feeding a fix straight into the service must return true and come back through the
		// callback once, with the same latitude.
		assertTrue(binding.service.processLocation(System.currentTimeMillis(), 51.0405, 13.7318, 5, 0));
		assertEquals(1, locations.size());
		assertEquals(51.0405, locations.get(0).getLatitude(), 1e-9);
		// the last fix is sent again on request
		assertTrue(binding.isStatusFlagV());
		assertEquals(2, locations.size());
	}

	@Test(expected = Section.class)
	public void unknownRegionIsRefused() throws Exception {
		binding.setBaseUrl(StandInServer.baseUrl("dvb"));
		// An unknown region makes login throw Section.
		binding.setRegionCode("xyz");
		binding.login(null, null);
	}
}
