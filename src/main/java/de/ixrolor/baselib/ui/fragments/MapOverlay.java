/*
 * Location overlay for a MapFragment's map that can take its fixes from a supplied
 * LocationListenerProxy instead of the default listener. Single taps and long presses go to the
 * fragment before the default overlay handling, and any touch reveals the fragment's control view
 * once a location is known and follow mode is off. The overlay reads the owner's controlView,
 * locationProvider and mapEventListener directly, so the last two must be set before touches
 * arrive.
 */
package de.ixrolor.baselib.ui.fragments;

import android.content.Context;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import org.osmdroid.LocationListenerProxy;
import org.osmdroid.ResourceProxy;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MyLocationOverlay;

class MapOverlay extends MyLocationOverlay {
	/**
	 * When null, enableMyLocation falls back to the superclass behaviour.
	 */
	private final LocationListenerProxy overlayDelegate;
	final MapFragment owner;

	MapOverlay(MapFragment owner, final Context context,
			final MapView pRendererInfo,
			final ResourceProxy defaultResourceProxyImpl,
			final LocationListenerProxy overlayDelegate) {
		super(context, pRendererInfo, defaultResourceProxyImpl);
		this.owner = owner;
		this.overlayDelegate = overlayDelegate;
	}

  @Override
  public boolean enableMyLocation() {
      if (overlayDelegate == null) {
          return super.enableMyLocation();
      }
      // Stays true when the delegate is already attached, so a repeated call reports success
      // without restarting updates.
      boolean result = true;
      // the delegate is only attached once
      if (mLocationListener == null) {
    	  mLocationListener = overlayDelegate;
          // The delegate's startListening result becomes the return value; minimum time and
          // distance come from the overlay's own settings.
          result = mLocationListener.startListening(this, getLocationUpdateMinTime(),
                  getLocationUpdateMinDistance());
      }
      if (mMapView != null) {
          mMapView.postInvalidate();
      }
      return result;
  }
  
  @Override
  public void enableFollowLocation() {
      // Follow mode is switched on even without a fix; the map only animates when location is
      // enabled and a fix is known.
      mFollow = true;
      if ((isMyLocationEnabled()) && (getMyLocation() != null)) {
          mMapView.getController().animateTo(getMyLocation());
      }
      if (mMapView != null) mMapView.postInvalidate();
  }

	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		boolean result = super.onTouchEvent(event, mapView);

		// Runs after the superclass has handled the event. The control view is only made visible
		// when isFollowLocationEnabled() is false, a last location exists and the view is not already
		// visible.
		if (!isFollowLocationEnabled() && (owner.controlView != null) && (owner.locationProvider.getLastLocation() != null)
				&& (owner.controlView.getVisibility() != View.VISIBLE)) {
			owner.controlView.setVisibility(View.VISIBLE);
		}

		return result;
	}

	/** The last position reported, or null. */
	Location getLastLocation() {
		return getLastFix();
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event, MapView mapView) {
		// When the fragment handles the tap, false is returned and the superclass never sees the
		// event.
		return owner.handleMapTouch(event, mapView) ? false : super.onSingleTapUp(event, mapView);
	}

	@Override
	public boolean onLongPress(MotionEvent event, MapView mapView) {
		// Parsed as (a || b) ? false : super; the listener is asked first, and handleMapGesture
		// runs only when the listener returns false.
		return owner.mapEventListener.onMapTouch(owner, event, mapView)
				|| owner.handleMapGesture(event, mapView) ? false : super.onLongPress(event, mapView);
	}
}
