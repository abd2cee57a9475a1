/*
 * Draws the last accepted location fix as a person bitmap with an optional accuracy circle. While
 * orientation tracking runs, it also draws a compass near the top-left, turned by the sensor
 * heading. Location and orientation arrive through proxies kept in public fields; draw and the
 * is...Tracking methods test those fields for null. Each accepted fix is stored in lastLocation
 * and either recentres the map, when following is on, or requests a redraw. The compass ring and
 * needle are recorded once into Pictures in the constructor and replayed on each draw.
 */
package de.ixrolor.baselib.marker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.view.MotionEvent;

import java.util.LinkedList;

import org.osmdroid.util.GeoPoint;

/**
 * This Overlay implementation visualizes a user location on a map. It also can
 * draw a circle around the location to visualize accuracy. It stores a last fix
 * internally to prevent un-needed redraws in the map
 */
public class UserLocationOverlay extends org.osmdroid.views.overlay.Overlay implements SensorEventListener,
		LocationListener, org.osmdroid.views.overlay.Overlay.Snappable {
	private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory
			.getLogger(UserLocationOverlay.class);
	/**
	 * Menu ids reserved through getSafeMenuId when the class loads.
	 */
	public static final int uniqueIdOne = getSafeMenuId();

	public static final int uniqueIdTwo = getSafeMenuId();

	protected final Paint bitmapPaint = new Paint();
	protected final Paint accuracyPaint = new Paint();

	/**
	 * Each proxy is set while its kind of tracking runs and is null otherwise.
	 */
	public org.osmdroid.LocationListenerProxy locationProvider = null;
	public org.osmdroid.SensorEventListenerProxy orientationProvider = null;

	/**
	 * Tasks queued here run and are cleared by PendingTasksRunner when a provider reports
	 * AVAILABLE.
	 */
	final LinkedList pendingRunnables = new LinkedList();

	private final float iconRadius = 20f;

	/**
	 * Scratch point reused by draw and onSnapToItem for the fix's pixel position.
	 */
	private final Point screenPoint = new Point();

	/**
	 * Both zero, so the location provider is asked for every update it can give.
	 */
	private long minTime = 0; // minimum time passed to the location provider
	private float minDistance = 0; // minimum distance passed to the location provider

	protected boolean followLocation = false;
	protected boolean showAccuracy = true;
	private boolean enabled = true;

	/**
	 * Decides per fix, from its provider and the current time, whether onLocationChanged drops it.
	 */
	private final org.osmdroid.util.NetworkLocationIgnorer locationFilter = new org.osmdroid.util.NetworkLocationIgnorer();

	private final Matrix bitmapMatrix = new Matrix();
	protected final Picture ringPicture = new Picture();
	protected final Picture arrowPicture = new Picture();

	private final Matrix pictureMatrix = new Matrix();
	/**
	 * -1 until a sensor reading arrives; draw shows the compass only for headings of 0 or more.
	 */
	private float compassHeading = -1;
	/**
	 * Compass centre in unscaled units, multiplied by mScale when drawn.
	 */
	private float anchorX = 35;
	private float anchorY = 35;

	/**
	 * Canvas matrix values saved at the end of each draw that has a fix and read by the next such
	 * draw to undo the canvas scale.
	 */
	private final float[] matrixValues = new float[9];
	/**
	 * Reused so draw creates no GeoPoint per frame.
	 */
	private final GeoPoint geoPosition = new GeoPoint(0, 0);
	private Location lastLocation;

	protected final org.osmdroid.views.MapView mapView;
	private final Matrix canvasMatrix = new Matrix();
	private final LocationManager locationManager;
	private final SensorManager sensorManager;
	private final org.osmdroid.views.MapController mapController;

	protected final Bitmap personBitmap;
	protected final Bitmap directionBitmap;
	protected final PointF bitmapAnchor;
	/**
	 * Centres of the recorded pictures, known only after recording.
	 */
	private final float ringCenterX;
	private final float ringCenterY;
	private final float arrowCenterX;
	private final float arrowCenterY;

	public UserLocationOverlay(final Context context, final org.osmdroid.views.MapView mapView) {
		this(context, mapView, new org.osmdroid.DefaultResourceProxyImpl(context));
	}

	public UserLocationOverlay(final Context context,
			final org.osmdroid.views.MapView mapView, final org.osmdroid.ResourceProxy aResourceProxy) {
		super(aResourceProxy);

		this.mapView = mapView;
		this.locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		
		this.sensorManager = (SensorManager)  context
				.getSystemService(Context.SENSOR_SERVICE);

		mapController = mapView.getController();

		// The zero alpha is replaced on each draw: 50 for the fill, 150 for the outline.
		accuracyPaint.setARGB(0, 100, 100, 255);
		accuracyPaint.setAntiAlias(true);

		personBitmap = mResourceProxy.getBitmap(org.osmdroid.ResourceProxy.bitmap.person);
		directionBitmap = mResourceProxy.getBitmap(org.osmdroid.ResourceProxy.bitmap.direction_arrow);
		// Point of the person bitmap placed on the location: (24, 39) scaled by mScale and rounded.
		bitmapAnchor = new PointF(24f * mScale + 0.5f, 39f * mScale + 0.5f);

		// Must run before the centres below are read, since recording sets the pictures' sizes.
		recordRing();
		recordArrows();
		
		// Both pictures are recorded at 50 x 50, so each centre is 50 / 2 - 0.5 = 24.5.
		ringCenterX = ringPicture.getWidth() / 2 - 0.5f;
		ringCenterY = ringPicture.getHeight() / 2 - 0.5f;
		arrowCenterX = arrowPicture.getWidth() / 2 - 0.5f;
		arrowCenterY = arrowPicture.getHeight() / 2 - 0.5f;
	}

	public void setShowAccuracy(final boolean aShowAccuracy) {
		this.showAccuracy = aShowAccuracy;
	}

	@Override
	public void draw
	(final Canvas canvas, final org.osmdroid.views.MapView mapView,
			final boolean shadow) {
		final Resources res = mapView.getResources();
		final int orientation = res.getConfiguration().orientation;
		// In landscape the needle is turned a further -90 degrees.
		final int angle = orientation == Configuration.ORIENTATION_LANDSCAPE ? -90
				: 0;
		
		if (!shadow) {
			// The person and circle appear only after updates have started and a fix has been
			// accepted.
			if (locationProvider != null && lastLocation != null)
			{
				final org.osmdroid.views.MapView.Projection projection = mapView.getProjection();

				// Degrees become integer microdegrees, truncated: 52.5 becomes 52500000.
				geoPosition.setCoordsE6( (int) (lastLocation.getLatitude() * 1E6), (int) (lastLocation.getLongitude() * 1E6));
				projection.toMapPixels(geoPosition, screenPoint);
	
				if (showAccuracy) {
					// Converts the accuracy in metres to a radius in pixels at the current zoom.
					final float radius = projection.metersToEquatorPixels(lastLocation
							.getAccuracy());
	
					// The same circle is drawn twice: a faint fill, then a stronger outline.
					accuracyPaint.setAlpha(50);
					accuracyPaint.setStyle(Style.FILL);
					canvas.drawCircle(screenPoint.x, screenPoint.y, radius,
							accuracyPaint);
	
					accuracyPaint.setAlpha(150);
					accuracyPaint.setStyle(Style.STROKE);
					canvas.drawCircle(screenPoint.x, screenPoint.y, radius,
							accuracyPaint);
				}
	
				// Place the person bitmap on the location, undoing the canvas scale.
	
				bitmapMatrix.setTranslate(-bitmapAnchor.x, -bitmapAnchor.y);
				// The first translate puts the anchor at the origin. The inverse scale cancels the
				// canvas scale, so the bitmap keeps its size at any zoom, and the last translate
				// moves the anchor onto the fix. With a canvas scale of 2, the bitmap is drawn at
				// half size and the canvas doubles it back.
				bitmapMatrix.postScale(
						1f / matrixValues[Matrix.MSCALE_X],
						1f / matrixValues[Matrix.MSCALE_Y]);
				bitmapMatrix.postTranslate(screenPoint.x, screenPoint.y);
	
				canvas.drawBitmap(personBitmap, bitmapMatrix, bitmapPaint);
	
				canvas.getMatrix(canvasMatrix);
				canvasMatrix.getValues(matrixValues);
			}
			
			// Needs orientation tracking and at least one sensor reading.
			if (this.isOrientationTracking() && compassHeading >= 0)
			{
				// The anchor is scaled by mScale, and oy adds any canvas height beyond the map
				// view: a 800-pixel canvas over a 760-pixel map adds 40.
				float ox = anchorX * mScale;
				float oy = anchorY * mScale + (canvas.getHeight() - this.mapView.getHeight());
				
				pictureMatrix.setTranslate(-ringCenterX, -ringCenterY);
				pictureMatrix.postTranslate(ox, oy);
				
				canvas.save();
				// setMatrix replaces the map transform, so the compass is drawn in fixed screen
				// coordinates; restore brings the map transform back.
				canvas.setMatrix(pictureMatrix);
				canvas.drawPicture(ringPicture);
				
				// The needle rotates against the heading about its centre: a heading of 30 gives
				// -30 degrees in portrait and -120 in landscape. The two translates then move its
				// centre onto (ox, oy), like the ring.
				pictureMatrix.setRotate(angle + -compassHeading, arrowCenterX, arrowCenterY);
				pictureMatrix.postTranslate(-arrowCenterX, -arrowCenterY);
				pictureMatrix.postTranslate(ox, oy);
				
				canvas.setMatrix(pictureMatrix);
				canvas.drawPicture(arrowPicture);
				
				canvas.restore();
			}
		}
	}

	// ===========================================================
	// Implementation - LocationListener
	// ===========================================================
	@Override
	public void onLocationChanged(final Location pLoc) {
		// A dropped fix neither updates lastLocation nor redraws.
		if (this.locationFilter.shouldIgnore(pLoc.getProvider(), System.currentTimeMillis())) {
			logger.debug("Ignore temporary non-gps location");
		} else {
			lastLocation = pLoc;
			
			if (followLocation) {
				this.mapController.setCenter(new GeoPoint(pLoc));
			} else {
				mapView.postInvalidate();
			}
		}
	}

	@Override
	public void onProviderDisabled(final String provider) {
		// nothing

	}

	@Override
	public void onProviderEnabled(final String provider) {
		// nothing

	}

	@Override
	public void onStatusChanged(final String provider, final int status,
			final Bundle extras) {
		// run is called directly, so the queued tasks run on the thread delivering this callback
		// before it returns; no new thread is started.
		if (status == LocationProvider.AVAILABLE) {
			new Thread(new PendingTasksRunner(this)).run();
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Writes the screen position of the current location to aPosition and
	 * tells whether the given screen point lies close to it.
	 */
	@Override
	public boolean onSnapToItem(final int aX, final int aY, final Point aPosition, final org.osmdroid.api.IMapView aMapView) {
		// A squared distance under 64 means the point is less than 8 pixels from the fix; without
		// a fix nothing snaps and aPosition is left untouched.
		if (lastLocation != null) {
			aMapView.getProjection().toPixels(new GeoPoint(lastLocation), screenPoint);

			aPosition.x = screenPoint.x;
			aPosition.y = screenPoint.y;

			// Squared distance between the two points
			final double d = Math.pow(aX - screenPoint.x, 2)
					+ Math.pow(aY - screenPoint.y, 2);

			// If it's close enough to the icon, count this as a hit.
			if (d < 64.0)
				return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event,
			final org.osmdroid.views.MapView mapView) {
		// Any drag turns following off, so the next fix no longer recentres the map.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			this.disableFollowLocation();
		}
		return super.onTouchEvent(event, mapView);
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// For this sensor type, values[0] is the azimuth in degrees; storing it makes
		// compassHeading non-negative, which shows the compass.
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION && event.values != null)
		{
			this.compassHeading = event.values[0];
			this.mapView.postInvalidate();
		}
	}

	
	/**
	 * The map is recentred on the last known fix only while location updates run; that fix also
	 * replaces lastLocation.
	 */
	public void enableFollowLocation() {
		followLocation = true;

		if (isLocationTracking()) {
			// set the map center to the last known location
			lastLocation = org.osmdroid.util.LocationUtils.getLastKnownLocation(this.locationManager);
			if (lastLocation != null) {
				this.mapController.setCenter(new GeoPoint(lastLocation));
			}
		}

		if (mapView != null)
			mapView.postInvalidate();
	}

	public void disableFollowLocation() {
		followLocation = false;
	}

	public boolean isFollowLocation() {
		return followLocation;
	}

	/**
	 * A second call keeps the existing proxy and returns true without restarting it; following
	 * still recentres on the last known fix.
	 */
	public boolean startLocationUpdates() {
		boolean result = true;

		if (locationProvider == null) {
			locationProvider = new org.osmdroid.LocationListenerProxy(locationManager);
			result = locationProvider.startListening(this, minTime, minDistance);
		}

		if (isFollowLocation()) {
			// set the map center to the last known location
			lastLocation = org.osmdroid.util.LocationUtils.getLastKnownLocation(this.locationManager);
			if (lastLocation != null) {
				this.mapController.setCenter(new GeoPoint(lastLocation));
			}
		}

		if (mapView != null)
			mapView.postInvalidate();

		return result;
	}

	/**
	 * Clearing locationProvider also hides the person and accuracy circle on the next draw.
	 */
	public void stopLocationUpdates() {
		if (locationProvider != null)
			locationProvider.stopListening();

		locationProvider = null;

		if (mapView != null)
			mapView.postInvalidate();
	}

	public boolean isLocationTracking() {
		return locationProvider != null;
	}
	
	public boolean startOrientationTracking()
	{
		boolean result = true;
		
		// As with location, a running proxy is kept and the call returns true.
		if (orientationProvider == null)
		{
			orientationProvider = new org.osmdroid.SensorEventListenerProxy(this.sensorManager);
			result = orientationProvider.startListening(this, Sensor.TYPE_ORIENTATION, SensorManager.SENSOR_DELAY_UI);
		}
		
		if (mapView != null)
			mapView.postInvalidate();
		
		return result;
	}
	
	public void stopOrientationTracking()
	{
		if (orientationProvider !=null)
			orientationProvider.stopListening();
		orientationProvider = null;
		
		// Resetting to -1 hides the compass until a reading arrives after a restart.
		compassHeading = -1;
		
		if (mapView != null)
			mapView.postInvalidate();
	}

	public boolean isOrientationTracking() {
		return orientationProvider != null;
	}

	/**
	 * Gives the point at radius and compass degrees (clockwise from up) around (ox, oy), with y
	 * growing down. With radius 20, 0 degrees gives (ox, oy - 20) and 90 degrees gives (ox + 20,
	 * oy).
	 */
	private Point polarPoint(float ox, float oy, float radius, float degrees)
	{
		double a = Math.toRadians(-degrees + 90);
		int x = (int) (radius * Math.cos(a));
		int y = (int) (radius * Math.sin(a));
		
		return new Point(x + (int) ox, (int) oy - y);
	}
	
	/**
	 * Draws a small triangle, 4 * mScale wide and 5 * mScale high, at the polar point, rotated by
	 * the same degrees so its tip points outward.
	 */
	private void drawArrow(Canvas canvas, float ox, float oy, float radius, float degrees, Paint paint)
	{
		canvas.save();
		Point dstPoint = polarPoint(ox, oy, radius, degrees);
		canvas.rotate(degrees, dstPoint.x, dstPoint.y);

		Path arrow = new Path();
		arrow.moveTo(dstPoint.x - mScale * 2, dstPoint.y);
		arrow.lineTo(dstPoint.x + mScale * 2, dstPoint.y);
		arrow.lineTo(dstPoint.x, dstPoint.y - mScale * 5);
		arrow.close();
		
		canvas.drawPath(arrow, paint);
		canvas.restore();
	}
	
	private void recordRing()
	{
		Paint ringFillPaint = new Paint();
		ringFillPaint.setColor(Color.WHITE);
		ringFillPaint.setAntiAlias(true);
		ringFillPaint.setStyle(Style.FILL);
		ringFillPaint.setAlpha(200);

		Paint ringBorderPaint = new Paint();
		ringBorderPaint.setColor(Color.GRAY);
		ringBorderPaint.setAntiAlias(true);
		ringBorderPaint.setStyle(Style.STROKE);
		ringBorderPaint.setStrokeWidth(2);
		ringBorderPaint.setAlpha(200);

		// The ring is recorded into a 50 x 50 picture centred at (25, 25), so draw replays it
		// instead of building the paths each frame.
		Canvas ringPictureCanvas = ringPicture.beginRecording(50, 50);
		float cx = 25;
		float cy = 25;

		ringPictureCanvas.drawCircle(cx, cy, 20 * mScale, ringFillPaint);
		ringPictureCanvas.drawCircle(cx, cy, 20 * mScale, ringBorderPaint);

		// Ticks at 0, 90, 180 and 270 degrees mark the four directions on the ring's edge.
		drawArrow(ringPictureCanvas, cx, cy, 20 * mScale, 0, ringBorderPaint);
		drawArrow(ringPictureCanvas, cx, cy, 20 * mScale, 90, ringBorderPaint);
		drawArrow(ringPictureCanvas, cx, cy, 20 * mScale, 180, ringBorderPaint);
		drawArrow(ringPictureCanvas, cx, cy, 20 * mScale, 270, ringBorderPaint);

		ringPicture.endRecording();
	}

	private void recordArrows()
	{
		Paint arrowNorthPaint = new Paint();
		arrowNorthPaint.setColor(0xFFA00000);
		arrowNorthPaint.setAntiAlias(true);
		arrowNorthPaint.setStyle(Style.FILL);
		arrowNorthPaint.setAlpha(220);

		Paint arrowSouthPaint = new Paint();
		arrowSouthPaint.setColor(Color.BLACK);
		arrowSouthPaint.setAntiAlias(true);
		arrowSouthPaint.setStyle(Style.FILL);
		arrowSouthPaint.setAlpha(220);

		Paint arrowCenterPaint = new Paint();
		arrowCenterPaint.setColor(Color.WHITE);
		arrowCenterPaint.setAntiAlias(true);
		arrowCenterPaint.setStyle(Style.FILL);
		arrowCenterPaint.setAlpha(220);

		// Same 50 x 50 frame as the ring, so the needle turns about the ring's centre.
		Canvas arrowPictureCanvas = arrowPicture.beginRecording(50, 50);

		float cx = 25;
		float cy = 25;

		Path arrowNorth = new Path();
		// The north half is red and the south half black, each 17 * mScale long and 8 * mScale wide at the
		// centre.
		arrowNorth.moveTo(cx, cy - 17 * mScale);
		arrowNorth.lineTo(cx + 4 * mScale, cy);
		arrowNorth.lineTo(cx - 4 * mScale, cy);
		arrowNorth.lineTo(cx, cy - 17 * mScale);
		arrowNorth.close();

		arrowPictureCanvas.drawPath(arrowNorth, arrowNorthPaint);

		Path arrowSouth = new Path();
		arrowSouth.moveTo(cx, cy + 17 * mScale);
		arrowSouth.lineTo(cx + 4 * mScale, cy);
		arrowSouth.lineTo(cx - 4 * mScale, cy);
		arrowSouth.lineTo(cx, cy + 17 * mScale);
		arrowSouth.close();

		arrowPictureCanvas.drawPath(arrowSouth, arrowSouthPaint);

		// The white hub has a fixed 2-pixel radius, unscaled by mScale.
		arrowPictureCanvas.drawCircle(cx, cy, 2, arrowCenterPaint);

		arrowPicture.endRecording();
	}
}
