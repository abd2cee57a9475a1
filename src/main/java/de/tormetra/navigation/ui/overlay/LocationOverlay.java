/*
 * Draws the user's position on an osmdroid map as either a person icon or a direction arrow
 * rotated by the bearing, and can keep the map scrolled to that position. Positions arrive in
 * microdegrees through updatePosition or updateFromLocation and are written into one reused
 * GeoPoint. While following is on, each update scrolls the map through centerOnPoint; otherwise it
 * only requests a redraw. A drag gesture turns following off and startFollowing turns it back on.
 * requestCenter makes the next centering jump instead of animate, and setScrollOffset shifts where
 * centering lands.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.location.Location;
import android.view.MotionEvent;

import de.tormetra.tafdroid.TafLog;

import org.osmdroid.util.GeoPoint;

/**
 * Displays the current position of the user on the map, alternatively draw a
 * direction arrow
 * 
 */
public class LocationOverlay extends org.osmdroid.views.overlay.Overlay {

    /**
     * Default paint shared by both bitmaps.
     */
    protected final Paint paint = new Paint();

    protected final Paint accuracyPaint = new Paint();

    /** Reusable position point for drawing */
    private final Point screenPoint = new Point();

    /** The scroll offset */
    private final Point scrollOffset = new Point(0, 0);

    /** Reusable position geopoint */
    private final GeoPoint geoPoint;

    /** Flag if position is known */
    private boolean hasPosition;

    protected final org.osmdroid.views.MapView mapView;

    /**
     * While true, position updates and scroll offset changes recenter the map.
     */
    protected boolean following = false;

    /**
     * Reused on every draw to build the bitmap transform without allocating.
     */
    private final Matrix drawMatrix;

    /**
     * Degrees; the arrow is rotated by its negative.
     */
    private float bearing;

    private boolean useDirectionArrow = false;

    /**
     * Receives the nine values of the canvas matrix so draw can read the current canvas scale.
     */
    private final float[] matrixValues;

    protected final Bitmap personBitmap;

    protected final Bitmap arrowBitmap;

    /**
     * Rotation pivot at the arrow's centre. The integer half width minus 0.5 means a 48- or a
     * 49-pixel-wide bitmap both give 23.5.
     */
    private final float arrowOffsetX;

    private final float arrowOffsetY;

    /**
     * Bitmap point that is placed on the location when the person icon is drawn.
     */
    protected final PointF personAnchor;

    /**
     * Filled from the canvas on each draw.
     */
    private final Matrix canvasMatrix;

    /**
     * Flag if positioning to the map should be done as soon as a new position
     * is made
     */
    private boolean centerOnNextFix;

    /**
     * Constructor
     * 
     * @param ctx
     * @param p_mapView
     * @param pResourceProxy
     */
    public LocationOverlay(final Context ctx, final org.osmdroid.views.MapView p_mapView,
            final org.osmdroid.ResourceProxy pResourceProxy) {
        super(pResourceProxy);
        this.matrixValues = new float[9];
        this.canvasMatrix = new Matrix();
        // getGeoPoint hands out this same instance, so callers see every later update.
        this.geoPoint = new GeoPoint(0, 0);
        this.hasPosition = false;
        this.drawMatrix = new Matrix();
        this.bearing = 0;
        this.mapView = p_mapView;

        // Alpha 0 makes anything drawn with this paint fully transparent.
        this.accuracyPaint.setARGB(0, 100, 100, 255);
        this.accuracyPaint.setAntiAlias(true);

        // mResourceProxy is the proxy that was passed to the superclass constructor.
        this.personBitmap = mResourceProxy.getBitmap(org.osmdroid.ResourceProxy.bitmap.person);
        this.arrowBitmap = mResourceProxy.getBitmap(org.osmdroid.ResourceProxy.bitmap.direction_arrow);
        this.arrowOffsetX = this.arrowBitmap.getWidth() / 2 - 0.5f;
        this.arrowOffsetY = this.arrowBitmap.getHeight() / 2 - 0.5f;

        // The point (24, 39) times mScale, plus 0.5, is the bitmap point placed on the location.
        this.personAnchor = new PointF(24.0f * mScale + 0.5f, 39.0f * mScale
                + 0.5f);
    }

    @Override
    public void draw(final Canvas canvas, final org.osmdroid.views.MapView mapView, final boolean shadow) {
        Resources l_res;
        int l_degrees = 0;

        if (!shadow) {
            l_res = mapView.getResources();
            // In landscape the drawn bitmap is turned a further -90 degrees.
            if (l_res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // compensate for the landscape orientation
                l_degrees = -90;
            }

            // Nothing is drawn until the first position arrives.
            if (this.hasPosition) {
                mapView.getProjection().toMapPixels(this.geoPoint, this.screenPoint);

                // The canvas scale is read so the bitmap can be drawn at its inverse. At a canvas
                // scale of 2, postScale(0.5) keeps the icon's on-screen size unchanged.
                canvas.getMatrix(this.canvasMatrix);
                this.canvasMatrix.getValues(this.matrixValues);
                if (this.useDirectionArrow) {
                    // The order matters: rotate about the bitmap centre, move that centre to the
                    // origin, undo the canvas scale, then move to the position's pixel. With
                    // bearing 30 in portrait, the arrow turns by -30 degrees.
                    this.drawMatrix.setRotate(l_degrees + -this.bearing, this.arrowOffsetX, this.arrowOffsetY);
                    this.drawMatrix.postTranslate(-this.arrowOffsetX, -this.arrowOffsetY);
                    this.drawMatrix.postScale(1 / this.matrixValues[Matrix.MSCALE_X], 1 / this.matrixValues[Matrix.MSCALE_Y]);
                    this.drawMatrix.postTranslate(this.screenPoint.x, this.screenPoint.y);
                    canvas.drawBitmap(this.arrowBitmap, this.drawMatrix, this.paint);
                } else {
                    // Moving the anchor to the origin first makes that point, not the top-left
                    // corner, land on the position.
                    this.drawMatrix.setTranslate(-this.personAnchor.x, -this.personAnchor.y);
                    this.drawMatrix.postScale(1 / this.matrixValues[Matrix.MSCALE_X], 1 / this.matrixValues[Matrix.MSCALE_Y]);
                    this.drawMatrix.postTranslate(this.screenPoint.x, this.screenPoint.y);
                    canvas.drawBitmap(this.personBitmap, this.drawMatrix, this.paint);
                }
            }
        }
    }

    /**
     * Sets the position of the icon on the map
     * 
     * @param p_lat
     * @param p_long
     */
    public void updatePosition(int p_lat, int p_long) {
        // Marks the position as known, so draw and following start using it.
        this.hasPosition = true;
        this.geoPoint.setCoordsE6(p_lat, p_long);

        if (this.following) {
            this.centerOnPoint(this.geoPoint);
        } else {
            this.mapView.postInvalidate();
        }
    }

    /**
     * Sets the position of the icon on the map
     * 
     * @param p_location
     */
    public void updateFromLocation(final Location p_location) {
        if (p_location != null) {
            // Degrees become microdegrees by truncating toward zero, so 52.5200001 gives 52520000.
            // A null location is ignored.
            this.updatePosition((int) (p_location.getLatitude() * 1E6), (int) (p_location.getLongitude() * 1E6));
        }
    }

    /**
     * Indicates, whether the current position was discovered
     * 
     * @return True if current position is known
     */
    public boolean isPositionKnown() {
        return this.hasPosition;
    }

    /**
     * Gets the geo poistion
     * 
     * @return
     */
    public GeoPoint getGeoPoint() {
        return this.geoPoint;
    }

    /**
     * Requests the map to center on the next GPS fix
     */
    public void requestCenter() {
        // The flag is consumed by the next centerOnPoint call from any caller, such as
        // startFollowing or setScrollOffset, not only by a new fix.
        this.centerOnNextFix = true;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
        this.mapView.postInvalidate();
    }

    public void enableDirectionArrow(boolean p_enable) {
        this.useDirectionArrow = true;
        this.mapView.postInvalidate();
    }

    public void disableDirectionArrow(boolean p_disable) {
        this.useDirectionArrow = false;
        this.mapView.postInvalidate();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event, final org.osmdroid.views.MapView mapView) {
        final int action = event.getAction();
        // Only a move stops following, so plain taps keep it on. The event always reaches the
        // superclass.
        if (action == MotionEvent.ACTION_MOVE) {
            this.stopFollowing();
        }

        return super.onTouchEvent(event, mapView);
    }

    public void startFollowing() {
        this.following = true;
        // Without a known position this only sets the flag, and the first update then centres the
        // map.
        if (this.hasPosition) {
            this.centerOnPoint(this.geoPoint);
        }

        if (this.mapView != null) {
            this.mapView.postInvalidate();
        }
    }

    public void stopFollowing() {
        this.following = false;
    }

    /**
     * Sets the current scroll offset
     * 
     * @param x
     * @param y
     */
    public void setScrollOffset(int x, int y) {
        TafLog.verbose("LocationOverlay", "setScrollOffset to " + x + "," + y);
        this.scrollOffset.set(x, y);
        // A new offset recentres at once only while following with a known position.
        if (this.following && this.hasPosition) {
            this.centerOnPoint(this.geoPoint);
        }
    }

    /**
     * Gets the current scroll offset
     * 
     * @return
     */
    public int getScrollOffsetX() {
        return this.scrollOffset.x;
    }

    /**
     * Gets the current scroll offset
     * 
     * @return
     */
    public int getScrollOffsetY() {
        return this.scrollOffset.y;
    }

    /**
     * Takes the point's world pixel at the current zoom, adds the scroll offset, then subtracts
     * half the map size, since map scrolling is measured from the map centre. With a map size of
     * 512 and the point at (300, 200) with no offset, the destination is (44, -56).
     */
    public void centerOnPoint(org.osmdroid.api.IGeoPoint p_point) {
        int startX, startY, destX, destY, offsetX, offsetY;
        startX = this.mapView.getScrollX();
        startY = this.mapView.getScrollY();

        Point l_tile = microsoft.mappoint.TileSystem.LatLongToPixelXY(p_point.getLatitudeE6() / 1E6, p_point.getLongitudeE6() / 1E6,
                this.mapView.getZoomLevel(), null);
        l_tile.offset(this.scrollOffset.x, this.scrollOffset.y);

        offsetX = offsetY = microsoft.mappoint.TileSystem.MapSize(this.mapView.getZoomLevel()) / 2;
        destX = l_tile.x - offsetX;
        destY = l_tile.y - offsetY;

        // After requestCenter the map jumps straight there and stops any running scroll; otherwise
        // it scrolls there over 1000 ms.
        if (this.centerOnNextFix) {
            this.mapView.getScroller().abortAnimation();
            this.mapView.scrollTo(destX, destY);
            this.centerOnNextFix = false;
        } else {
            this.mapView.getScroller().startScroll(startX, startY, destX - startX, destY - startY, 1000);
        }

        this.mapView.postInvalidate();
    }
}
