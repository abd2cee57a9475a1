/*
 * Itemized osmdroid overlay for route markers that tracks one selected index and draws that
 * marker's info bubble over the normal markers. When selection is enabled, a tap on a marker
 * stores its index and scrolls the map so the bubble has room, then passes the tap to the
 * selection listener. A later tap inside the drawn bubble toggles the selection through the
 * listener. The listener receives this overlay as its callback at construction, and
 * Integer.MIN_VALUE marks "no selection".
 */
package de.tormetra.navigation.ui.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 
 * Provides a Overlay with information about the start/airport/end and the
 * stops.
 */
public class StepItemizedOverlay extends org.osmdroid.views.overlay.ItemizedIconOverlay<org.osmdroid.views.overlay.OverlayItem> {

    /**
     * The same list handed to the superclass, kept for lookups by index in draw and by name in
     * selectById.
     */
    private MarkerList stepItems;

    private static 
    SimpleDateFormat timeFormat =
            new SimpleDateFormat("HH:mm");

    static {
        timeFormat.setTimeZone(TimeZone.getDefault());
    }

    /**
     * Selected stop index
     */
    protected int selectedIndex;

    /**
     * Indicates, whether a selection is enabled
     */
    protected boolean selectionEnabled;

    /**
     * The item whose info bubble was drawn last
     */
    protected RouteMarker selectedItem;

    /**
     * Reusable rectangle for reference
     */
    private final Rect selectionBox = new Rect();

    /**
     * Reusable point for panning
     */
    private final Point offsetPoint = new Point();

    private StopSelectionListener selectionListener;

    /**
     * Constructor
     * 
     * @param markers
     * @param defaultMarker
     * @param focusedMarker
     * @param p_selectedIndex
     * @param selectionHandler
     * @param resourceProxy
     */
    public StepItemizedOverlay(final MarkerList markers,
            final Drawable defaultMarker, final Drawable focusedMarker, 
            final int p_selectedIndex,
            final StopSelectionListener selectionHandler,
            final org.osmdroid.ResourceProxy resourceProxy, final Context context) {
        // selectionHandler serves both as the superclass's gesture listener and as the selection
        // listener. setCallback registers this overlay with it.
        super(markers, defaultMarker, selectionHandler, resourceProxy);
        selectionHandler.setCallback(this);
        this.stepItems = markers;
        this.selectionListener = selectionHandler;
        this.resetSelection();
    }

    public StepItemizedOverlay(final MarkerList markers,
            final StopSelectionListener selectionHandler,
            final org.osmdroid.ResourceProxy resourceProxy, final Context context,
            final Activity activity) {
        // Uses the resource proxy's default marker and starts with no selection.
        this(markers, resourceProxy.getDrawable(org.osmdroid.ResourceProxy.bitmap.marker_default), null, Integer.MIN_VALUE,
                selectionHandler, resourceProxy, context);
    }

    public void resetSelection() {
        this.selectedIndex = Integer.MIN_VALUE;
    }

    /**
     * Sets, whether a selection is enabled
     * 
     * @param flag
     */
    public void setSelectionEnabled(boolean flag) {
        this.selectionEnabled = flag;
    }

    /**
     * Manages the selection state and scrolls to the selected item.
     */
    @Override
    protected boolean onSingleTapUpHelper(final int i, final org.osmdroid.views.overlay.OverlayItem item,
            final org.osmdroid.views.MapView mapView) {
        return this.selectItem(i, (RouteMarker) (item), mapView);
    }

    /**
     * The index is stored even when item is null. The map scrolls only for an item that is not yet
     * selected and has a point. The gesture listener is called and its result returned whether or
     * not selection is enabled.
     */
    protected boolean selectItem(final int i, RouteMarker item,
            final org.osmdroid.views.MapView mapView) {
        boolean result = false;
        if (this.selectionEnabled) {
            this.selectedIndex = i;

            if (item != null && !this.selectionListener.isSelected(item)) {
                if (item.mGeoPoint != null) {
                    // Raising the target by the bubble height leaves room for the bubble above the
                    // marker.
                    this.scrollToPoint(item.mGeoPoint, mapView, item.dims.bubbleHeight);
                }

            }
        }

        result = this.mOnItemGestureListener.onItemSingleTapUp(i, item);
        mapView.postInvalidate();

        return result;
    }

    @Override
    public boolean onLongPress(final MotionEvent event, final org.osmdroid.views.MapView mapView) {
        return super.onLongPress(event, mapView);
    }

    /**
     * Handles a tap event
     */
    @Override
    public boolean onSingleTapUp(final MotionEvent event, final org.osmdroid.views.MapView mapView) {
        // Adding the screen rectangle's origin turns the tap into map-pixel coordinates, the same
        // space as the bubble bounds from draw. The bounds are inclusive. A hit toggles the item
        // and clears selectedItem, but selectedIndex stays, so the next draw sets selectedItem
        // again.
        boolean result = super.onSingleTapUp(event, mapView);
        final float x = event.getX();
        final float y = event.getY();
        final Rect scrollArea = mapView.getProjection().getScreenRect();
        final int posX = (int) (x + scrollArea.left);
        final int posY = (int) (y + scrollArea.top);

        if (this.selectedItem != null && posX >= this.selectedItem.left
                && posX <= this.selectedItem.right && posY >= this.selectedItem.top
                && posY <= this.selectedItem.bottom) {
            this.selectionListener.toggleSelected(0, this.selectedItem);
            this.selectedItem = null;
        }

        mapView.postInvalidate();

        return result;
    }

    @Override
    public void draw(final Canvas canvas, final org.osmdroid.views.MapView mapView, boolean shadow) {
        super.draw(canvas, mapView, shadow);

        if (!shadow) {
            // The bubble is drawn only in the non-shadow pass and only while an index is selected.
            if (this.selectedIndex != Integer.MIN_VALUE) {
                final RouteMarker item = this.stepItems.getMarker(this.selectedIndex);
                this.selectedItem = item;
                mapView.getProjection().toMapPixels(item.mGeoPoint,
                        this.offsetPoint);

                this.selectionBox.offset(this.offsetPoint.x,
                        this.offsetPoint.y);

                // item.draw lays out the bubble and records its left, top, right and bottom, which
                // the tap hit test reads.
                item.draw(canvas, this.offsetPoint);

                // draw the marker again on top of the bubble
                org.osmdroid.views.overlay.Overlay.drawAt(canvas, item.getMarker(4), this.offsetPoint.x,
                        this.offsetPoint.y, false);
            }
        }
    }

    /**
     * Centres the map on the point, then shifts the target up by p_offsetY pixels so the point
     * sits that far below centre. With a map size of 512, the point at (300, 200) and an offset of
     * 100, the destination is (44, -156). The scroll runs over 1000 ms.
     */
    public void scrollToPoint(org.osmdroid.api.IGeoPoint p_point, org.osmdroid.views.MapView mapView, int p_offsetY) {
        int startX, startY, destX, destY, offsetX, offsetY;
        startX = mapView.getScrollX();
        startY = mapView.getScrollY();

        Point l_tile = microsoft.mappoint.TileSystem.LatLongToPixelXY(p_point.getLatitudeE6() / 1E6, p_point.getLongitudeE6() / 1E6,
                mapView.getZoomLevel(), null);
        l_tile.offset(0, -p_offsetY);

        offsetX = offsetY = microsoft.mappoint.TileSystem.MapSize(mapView.getZoomLevel()) / 2;
        destX = l_tile.x - offsetX;
        destY = l_tile.y - offsetY;
        mapView.getScroller().startScroll(startX, startY, destX - startX, destY
                - startY, 1000);

        mapView.postInvalidate();
    }

    /**
     * A null id, or a name the list does not find, changes nothing. Otherwise the matching marker
     * is flagged as a problem, and the selection stays as it is.
     */
    public void selectById(String p_id) {

        if (p_id != null) {
            RouteMarker l_existingRouteMarker =
                    this.stepItems.findByName(p_id);
            if (l_existingRouteMarker != null) {
                l_existingRouteMarker.setProblem(true);
            }
        }
    }
}
