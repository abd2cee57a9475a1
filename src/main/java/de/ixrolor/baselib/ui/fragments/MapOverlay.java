package de.ixrolor.baselib.ui.fragments;

import android.content.Context;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import org.osmdroid.LocationListenerProxy;
import org.osmdroid.ResourceProxy;
import org.osmdroid.views.MapView;
import org.osmdroid.d.a.i;

/**
 * Map overlay bound to a MapFragment. Touch callbacks ask the owner first and fall back to the
 * superclass only when the owner does not consume the event.
 */
class MapOverlay extends i {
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
  public boolean a() {
      // Without a delegate, the superclass behaviour is used unchanged.
      if (overlayDelegate == null) {
          return super.a();
      }
      boolean result = true;
      // the delegate is only attached once
      if (g_2 == null) {
    	  g_2 = overlayDelegate;
          // The result is only computed on the first attach. Later calls return true without
          // running the delegate again.
          result = g_2.startListening(this, c(), d());
      }
      if (f != null) {
          f.postInvalidate();
      }
      return result;
  }
  
  @Override
  public void b() {
      i = true;
      if ((i()) && (e() != null)) {
          f.getController().animateTo(e());
      }
      if (f != null) f.postInvalidate();
  }

	@Override
	public boolean a(MotionEvent event, MapView mapView) {
		boolean result = super.a(event, mapView);

		// Runs after the superclass has handled the event. The control view is only made visible
		// when h() is false, a last location exists and the view is not already visible.
		if (!h() && (owner.controlView != null) && (owner.locationProvider.getLastLocation() != null)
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
	public boolean b(MotionEvent event, MapView mapView) {
		// When the owner consumes the touch, false is returned and the superclass never sees the
		// event.
		return owner.handleMapTouch(event, mapView) ? false : super.b(event, mapView);
	}

	@Override
	public boolean c(MotionEvent event, MapView mapView) {
		// This parses as (listener || gesture) ? false : super. handleMapGesture only runs if the
		// listener returns false.
		return owner.mapEventListener.onMapTouch(owner, event, mapView)
				|| owner.handleMapGesture(event, mapView) ? false : super.c(event, mapView);
	}
}
