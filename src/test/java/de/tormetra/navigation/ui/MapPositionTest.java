package de.tormetra.navigation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.util.GeoPoint;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.baselib.ui.fragments.GetAddressOrStationFromMapFragment;
import de.ixrolor.ui.Screens;
import de.ixrolor.ui.map.StationsOverlay;
import de.tormetra.navigation.resources.Id;
import de.tormetra.standin.StandInServer;

/**
 * A destination picked on the map: a station of the local database, or a point with the address
 * that the geocoder gives, tapped on the map, goes back to the connection search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapPositionTest {
	/**
	 * The same coordinates as the Postplatz station loaded in setUp.
	 */
	private static final GeoPoint POSTPLATZ = new GeoPoint(51.0507, 13.7339);
	/**
	 * Not a loaded station, so a tap here is taken as a point.
	 */
	private static final GeoPoint ALTMARKT = new GeoPoint(51.05, 13.738);
	private BoundService service;

	@Before
	public void setUp() throws Exception {
		Screens.pointAtStandIn();
		Screens.chooseRegion("dvb", null, null);
		service = BoundService.open();
		System.setProperty("navigation.tiles.ivi", "http://" + StandInServer.HOST + ":" + StandInServer.port() + "/tiles/");
		StationDatabase db = new StationDatabase(RuntimeEnvironment.getApplication(), "ixrolor_database.sql", null, 1);
		db.openWritable();
		// Coordinates go in as strings, as the JSON fields carry them.
		db.loadStations(new JSONArray().put(station("33000028", "Hauptbahnhof", "51.04054", "13.73180"))
				.put(station("33000037", "Postplatz", "51.05070", "13.73390")));
		db.closeDatabase();
	}

	@After
	public void tearDown() {
		service.close();
	}

	private static JSONObject station(String id, String name, String lat, String lon) throws Exception {
		// longName is the name followed by ", Dresden", which the first test expects as ENDNAME.
		return new JSONObject().put("hafasID", id).put("name", name).put("city", "Dresden")
				.put("longName", name + ", Dresden").put("latitude", lat).put("longitude", lon);
	}

	/**
	 * Both set by open() and read by the tests afterwards.
	 */
	private MapPosition screen;
	private View window;

	/** The map screen, picking the destination, laid out at 480 x 800; gives its map. */
	private MapView open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapPosition.class);
		// "END": the tap picks the destination, and the START extras travel back in the result.
		intent.putExtra("CONNECTION__TYPE", "END");
		intent.putExtra("REGION", "dvb");
		intent.putExtra("STARTID", "33000028");
		intent.putExtra("STARTNAME", "Hauptbahnhof");
		intent.putExtra("STARTTYP", "ID");
		intent.putExtra("MODE", "DEP");
		screen = Robolectric.buildActivity(MapPosition.class, intent).setup().get();
		GetAddressOrStationFromMapFragment fragment = (GetAddressOrStationFromMapFragment) screen
				.getSupportFragmentManager().findFragmentById(Id.map_fragment);
		window = screen.getWindow().getDecorView();
		window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		// Without a layout the map has no size, so its projection could not place a tap.
		window.layout(0, 0, 480, 800);
		return map(fragment.getView());
	}

	@Test
	public void stationTappedOnTheMapBecomesTheDestination() throws Exception {
		// the user moves the map to the Postplatz, whose stop shows up, and taps it
		final MapView map = open();
		map.getController().setCenter(POSTPLATZ);
		// Waits until both loaded stations are in the overlay.
		Screens.waitUntil(() -> stations(map).size() == 2);
		// One draw pass into a throwaway bitmap runs before the tap; real drawing needs
		// GraphicsMode NATIVE.
		window.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		Point at = onScreen(map, POSTPLATZ);
		tap(map, at.x, at.y);
		// Finishing is checked right after the tap, without a wait, unlike the geocoder case
		// below.
		assertTrue(screen.isFinishing());

		assertEquals(1, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("33000037", result.getStringExtra("ENDID"));
		assertEquals("Postplatz, Dresden", result.getStringExtra("ENDNAME"));
		assertEquals("ID", result.getStringExtra("ENDTYP"));
		assertEquals("33000028", result.getStringExtra("STARTID"));
		// The result intent is addressed to a component whose name ends in SmartWayConnection.
		assertTrue(result.getComponent().getClassName().endsWith("SmartWayConnection"));
	}

	@Test
	public void addressOfAPointTappedOnTheMapBecomesTheDestination() throws Exception {
		// the user taps the map at the Altmarkt, away from the stops; the geocoder names the point
		MapView map = open();
		map.getController().setCenter(ALTMARKT);
		Point at = onScreen(map, ALTMARKT);
		tap(map, at.x, at.y);
		// The geocoder's answer does not arrive during the tap, so the test waits for the screen
		// to finish.
		Screens.waitUntil(() -> screen.isFinishing());

		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("Altmarkt 1, Dresden", result.getStringExtra("ENDNAME"));
		assertEquals("GEO", result.getStringExtra("ENDTYP"));
		// ENDID has the form "lon:lat", for example "13.738:51.05"; the tolerance of 0.0002 allows
		// for the tap landing on a whole pixel.
		String[] lonLat = result.getStringExtra("ENDID").split(":");
		assertEquals(13.738, Double.parseDouble(lonLat[0]), 0.0002);
		assertEquals(51.05, Double.parseDouble(lonLat[1]), 0.0002);
	}

	private static StationsOverlay stations(MapView map) {
		// The first overlay of this type is returned; an AssertionError is thrown if there is
		// none.
		for (Object overlay : map.getOverlays()) {
			if (overlay instanceof StationsOverlay) {
				return (StationsOverlay) overlay;
			}
		}
		throw new AssertionError("no stations on the map");
	}

	private static MapView map(View view) {
		// Searches depth first and returns null when no MapView is found; the loop condition stops
		// at views that are not ViewGroups.
		if (view instanceof MapView) {
			return (MapView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			MapView map = map(((ViewGroup) view).getChildAt(i));
			if (map != null) {
				return map;
			}
		}
		return null;
	}

	private static Point onScreen(MapView map, GeoPoint p) {
		// Map pixels minus the visible rectangle's origin give view coordinates; for example,
		// pixels (70500, 44000) with the rectangle at left 70260, top 43600 give (240, 400), the
		// middle of a centred 480 x 800 map.
		Point pixels = map.getProjection().toMapPixels(p, null);
		Rect visible = map.getProjection().getScreenRect();
		return new Point(pixels.x - visible.left, pixels.y - visible.top);
	}

	private static void tap(MapView map, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point 50 ms apart, with meta state 0, make a single tap rather
		// than a drag.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
