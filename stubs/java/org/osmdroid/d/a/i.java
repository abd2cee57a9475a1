// Thin stand-in for osmdroid's shrunk MyLocationOverlay (org.osmdroid.views.overlay.MyLocationOverlay).
package org.osmdroid.d.a;

import android.content.Context;
import android.location.Location;
import android.view.MotionEvent;

import org.osmdroid.LocationListenerProxy;
import org.osmdroid.ResourceProxy;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MyLocationOverlay;

public class i extends MyLocationOverlay {
	/** mMapView */
	protected final MapView f;
	/** mLocationListener, when a subclass supplies its own */
	public LocationListenerProxy g_2;
	/** mFollow */
	protected boolean i;

	public i(final Context ctx, final MapView mapView, final ResourceProxy pResourceProxy) {
		super(ctx, mapView, pResourceProxy);
		f = mapView;
		i = mFollow;
	}

	/** enableMyLocation */
	public boolean a() {
		return super.enableMyLocation();
	}

	@Override
	public boolean enableMyLocation() {
		return a();
	}

	/** disableMyLocation also stops a listener that a subclass supplied. */
	@Override
	public void disableMyLocation() {
		if (g_2 != null) {
			g_2.stopListening();
			g_2 = null;
		}
		super.disableMyLocation();
	}

	/** enableFollowLocation */
	public void b() {
		super.enableFollowLocation();
		i = true;
	}

	@Override
	public void enableFollowLocation() {
		b();
	}

	@Override
	public void disableFollowLocation() {
		super.disableFollowLocation();
		i = false;
	}

	/** getLocationUpdateMinTime */
	public long c() {
		return getLocationUpdateMinTime();
	}

	/** getLocationUpdateMinDistance */
	public float d() {
		return getLocationUpdateMinDistance();
	}

	/** getMyLocation */
	public GeoPoint e() {
		return getMyLocation();
	}

	/** isFollowLocationEnabled */
	public boolean h() {
		return i;
	}

	@Override
	public boolean isFollowLocationEnabled() {
		return h();
	}

	/** isMyLocationEnabled */
	public boolean i() {
		return g_2 != null || super.isMyLocationEnabled();
	}

	@Override
	public boolean isMyLocationEnabled() {
		return i();
	}

	@Override
	public void onLocationChanged(final Location location) {
		mFollow = i;
		super.onLocationChanged(location);
	}

	/** onTouchEvent */
	public boolean a(final MotionEvent event, final MapView mapView) {
		return super.onTouchEvent(event, mapView);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event, final MapView mapView) {
		return a(event, mapView);
	}

	/** onSingleTapUp */
	public boolean b(final MotionEvent event, final MapView mapView) {
		return super.onSingleTapUp(event, mapView);
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent event, final MapView mapView) {
		return b(event, mapView);
	}

	/** onLongPress */
	public boolean c(final MotionEvent event, final MapView mapView) {
		return super.onLongPress(event, mapView);
	}

	@Override
	public boolean onLongPress(final MotionEvent event, final MapView mapView) {
		return c(event, mapView);
	}
}
