/*
 * Draws and touches the navigation map's overlays through a real osmdroid MapView, using
 * Robolectric native graphics so pixel values are real. showMap puts the map in a 400 by 400 frame
 * with no tile modules, lays it out, then sets zoom 14 and a center between the test points. Each
 * test adds an overlay and renders the frame into a bitmap with draw(). It then reads pixels at
 * geo points converted by onScreen from map pixels to bitmap coordinates.
 */
package de.tormetra.navigation.ui.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;
import org.osmdroid.util.GeoPoint;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RoutePoint;
import de.ixrolor.navigation.types.route.RouteStep;
import de.ixrolor.navigation.types.route.RouteStepPoint;

/** The navigation map's route lines and position icon, drawn and touched through the real osmdroid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationOverlaysTest {

    /**
     * Width and height in pixels of both the frame and every rendered bitmap.
     */
    private static final int SIZE = 400;
    /**
     * A to B runs due east at one latitude and B to C due north at one longitude, so each segment
     * can be sampled along a single pixel row or column.
     */
    private static final GeoPoint A = new GeoPoint(52.50, 13.38);
    private static final GeoPoint B = new GeoPoint(52.50, 13.40);
    private static final GeoPoint C = new GeoPoint(52.51, 13.40);

    private final Context context = RuntimeEnvironment.getApplication();
    private FrameLayout screen;
    private MapView mapView;

    @Before
    public void showMap() {
        // A tile provider without modules, so no tile is fetched from anywhere.
        mapView = new MapView(context, 256, new org.osmdroid.DefaultResourceProxyImpl(context), new MapTileProviderArray(
                TileSourceFactory.MAPNIK, new SimpleRegisterReceiver(context), new MapTileModuleProviderBase[0]));
        mapView.setMinZoomLevel(0);
        mapView.setMaxZoomLevel(18);
        screen = new FrameLayout(context);
        screen.addView(mapView);
        // The frame needs an exact size and layout before zoom and center are set, so the
        // projection knows the visible area.
        screen.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, SIZE, SIZE);
        mapView.getController().setZoom(14);
        mapView.getController().setCenter(new GeoPoint(52.505, 13.39));
    }

    @Test
    public void drawsJourneySolidAndWalkDashedInTheirColours() {
        Route route = new Route();
        route.addStep(step("JOURNEY", "FF0000", A, B));
        route.addStep(step("WALK", "0000FF", B, C));
        new RouteOverlayGroup(context, route).addToMap(mapView);

        Bitmap shot = draw();
        Point a = onScreen(A), b = onScreen(B), c = onScreen(C);
        int journey = 0, walk = 0, walkGaps = 0;
        // Samples 10 % to 90 % inclusive, which is 81 points; all 81 must be red for a solid line,
        // while the walk needs both blue points and gaps.
        for (int i = 10; i <= 90; i++) {
            // Integer steps along the segment: for a 200 px span, i = 10 samples 200 * 10 / 100 =
            // 20 px from A.
            journey += shot.getPixel(a.x + (b.x - a.x) * i / 100, a.y) == Color.RED ? 1 : 0;
            int pixel = shot.getPixel(b.x, b.y + (c.y - b.y) * i / 100);
            walk += pixel == Color.BLUE ? 1 : 0;
            walkGaps += pixel == Color.BLUE ? 0 : 1;
        }
        assertEquals(81, journey);
        assertTrue(walk > 20);
        assertTrue(walkGaps > 5);
    }

    @Test
    public void drawsThePositionAndADragStopsFollowing() {
        LocationOverlay position = new LocationOverlay(context, mapView, new org.osmdroid.DefaultResourceProxyImpl(context));
        mapView.getOverlays().add(position);
        Bitmap before = draw();
        Point a = onScreen(A);
        position.updateFromLocation(location(A));
        Bitmap after = draw();
        // The pixel 5 px above A changes once a location is given, so the position icon was drawn
        // there.
        assertNotEquals(before.getPixel(a.x, a.y - 5), after.getPixel(a.x, a.y - 5));

        // Following is turned on before the drag so the test can check that the drag turns it off.
        position.requestCenter();
        position.startFollowing();
        long t = SystemClock.uptimeMillis();
        // A drag from (200, 200) to (100, 100) moves the map by hand.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        // The scroll is recorded after the drag, so the new fix at C must not move the map again.
        int scrollX = mapView.getScrollX(), scrollY = mapView.getScrollY();
        position.updateFromLocation(location(C));
        assertFalse(position.following);
        assertEquals(scrollX, mapView.getScrollX());
        assertEquals(scrollY, mapView.getScrollY());
    }

    @Test
    public void drawsATransferToAStepWithoutLineOrColour() {
        // The onward step has no colour; the test passes as long as drawing the transfer to it
        // completes.
        RouteStep ride = step("JOURNEY", "FF0000", A, B), onward = step("JOURNEY", null, B, C);
        ride.setArrival(new RoutePoint("Markt", "1", 0, false));
        onward.setDeparture(new RoutePoint("Markt", "1", 0, false));
        onward.getDeparture().setPosition(B);
        new TransferMarker(ride, onward, context).draw(new Canvas(draw()), onScreen(B));
    }

    private static RouteStep step(String type, String colour, GeoPoint from, GeoPoint to) {
        RouteStep step = new RouteStep();
        step.setStepTypeByName(type);
        step.setColorHex(colour);
        step.addPoint(new RouteStepPoint(from, step));
        step.addPoint(new RouteStepPoint(to, step));
        return step;
    }

    private static Location location(GeoPoint p) {
        Location location = new Location("gps");
        // GeoPoint holds microdegrees, so 52500000 / 1E6 gives 52.5.
        location.setLatitude(p.getLatitudeE6() / 1E6);
        location.setLongitude(p.getLongitudeE6() / 1E6);
        return location;
    }

    private Bitmap draw() {
        Bitmap shot = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        return shot;
    }

    private Point onScreen(GeoPoint p) {
        // Map pixels count from the world origin; subtracting the visible rectangle's top-left
        // corner gives coordinates in the bitmap, because the map fills the frame from (0, 0).
        Point map = mapView.getProjection().toMapPixels(p, null);
        Rect visible = mapView.getProjection().getScreenRect();
        return new Point(map.x - visible.left, map.y - visible.top);
    }
}
