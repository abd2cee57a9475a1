/*
 * Renders a single station marker on an osmdroid MapView laid out off screen, taps it, and checks
 * the selection bubble that StationBubbleOverlay then draws. Native graphics mode makes the drawn
 * bitmap hold real pixels, so positions are checked by colour after converting map pixels to view
 * coordinates. The tap reaches the overlay through the map's touch dispatch, and its gesture
 * listener records the tapped index.
 */
package de.ixrolor.baselib.marker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.OverlayItem.HotspotPlace;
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

/** A station marker on the real osmdroid map: drawn, tapped, and its bubble drawn and hit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StationBubbleOverlayTest {

    /**
     * Width and height of the square view, in pixels.
     */
    private static final int SIZE = 400;
    private static final GeoPoint STATION = new GeoPoint(52.5219, 13.4132);

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> tapped = new ArrayList<Integer>();
    private FrameLayout screen;
    private MapView mapView;
    private StationBubbleOverlay overlay;

    @Before
    public void showStation() {
        // A tile provider without modules, so no tile is fetched from anywhere.
        mapView = new MapView(context, 256, new org.osmdroid.DefaultResourceProxyImpl(context), new MapTileProviderArray(
                TileSourceFactory.MAPNIK, new SimpleRegisterReceiver(context), new MapTileModuleProviderBase[0]));
        mapView.setMinZoomLevel(0);
        mapView.setMaxZoomLevel(18);
        screen = new FrameLayout(context);
        screen.addView(mapView);
        // Without a window the view is measured and laid out by hand, giving the map its 400 by
        // 400 size before zoom and centre are set.
        screen.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, SIZE, SIZE);
        mapView.getController().setZoom(15);
        mapView.getController().setCenter(STATION);

        OverlayItem station = new OverlayItem("Alexanderplatz", "Dircksenstr. 2, 10178 Berlin", STATION);
        // A solid magenta 16 by 16 icon, so its pixels can be told apart from the empty tiles.
        Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.MAGENTA);
        station.setMarker(new BitmapDrawable(context.getResources(), icon));
        // A centred hotspot puts the station's point in the middle of the icon, 8 pixels from each
        // edge.
        station.setMarkerHotspot(HotspotPlace.CENTER);
        List<OverlayItem> items = new ArrayList<OverlayItem>();
        items.add(station);
        overlay = new StationBubbleOverlay(context, items, new ItemizedIconOverlay.OnItemGestureListener<OverlayItem>() {
            @Override
            public boolean onItemLongPress(int index, OverlayItem item) {
                return false;
            }

            @Override
            public boolean onItemSingleTapUp(int index, OverlayItem item) {
                // Records the index of the tapped item.
                tapped.add(index);
                return true;
            }
        });
        // Selection must be enabled for a tap to select the marker and show its bubble.
        overlay.setSelectionEnabled(true);
        mapView.getOverlays().add(overlay);
    }

    @Test
    public void tapOnMarkerSelectsItAndShowsItsBubble() {
        Bitmap shot = draw();
        Point at = onScreen(STATION);
        // The station's own pixel lies in the icon's middle, so it is magenta.
        assertEquals(Color.MAGENTA, shot.getPixel(at.x, at.y));

        // Tapping 3 pixels off centre still lands inside the 16 pixel icon.
        tap(at.x + 3, at.y + 3);
        assertEquals(1, tapped.size());
        assertEquals(0, (int) tapped.get(0));

        shot = draw();
        Rect visible = mapView.getProjection().getScreenRect();
        // The bubble's position is kept in map pixels; subtracting the visible rect converts it to
        // view coordinates, as onScreen does.
        int left = overlay.bubbleLeft - visible.left, bottom = overlay.bubbleBottom - visible.top;
        // The bubble's bottom edge lies at least 8 pixels above the station's point, above the top
        // of the icon.
        assertTrue(bottom <= at.y - 8);
        // A pixel just inside the bubble's bottom-left corner carries the default fill colour.
        assertEquals(StationBubbleOverlay.DEFAULT_FILL_COLOR, shot.getPixel(left + 1, bottom - 2));

        assertTrue(overlay.hitTest(event(left + 5, bottom - 5), mapView));
        // The marker's centre lies outside the bubble, so hitTest returns false there.
        assertFalse(overlay.hitTest(event(at.x, at.y), mapView));
    }

    private void tap(int x, int y) {
        // A down and an up at the same point 50 ms apart form a single tap.
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static MotionEvent event(int x, int y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0);
    }

    private Bitmap draw() {
        Bitmap shot = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        return shot;
    }

    private Point onScreen(GeoPoint p) {
        // toMapPixels gives pixels on the whole map; subtracting the visible rect's corner gives
        // the point within the view.
        Point map = mapView.getProjection().toMapPixels(p, null);
        Rect visible = mapView.getProjection().getScreenRect();
        return new Point(map.x - visible.left, map.y - visible.top);
    }
}
