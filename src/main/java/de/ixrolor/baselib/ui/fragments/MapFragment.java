/*
 * Builds the map screen in code for a host that, cast to MapEventListener on attach, supplies the
 * tile source, hears when the map exists and hears of size changes. onCreateView must run before
 * setLocationOverlay, which needs mapView. Following the position starts when the overlay is added
 * and again when the centre button is pressed; the button then hides itself.
 */
package de.ixrolor.baselib.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import org.osmdroid.LocationListenerProxy;
import org.osmdroid.views.MapView;
import org.osmdroid.tileprovider.MapTileProviderBasic;

import de.ixrolor.resources.StringResources;

/**
 * Shows an osmdroid map with the tile source that the host activity ({@link MapEventListener})
 * gives, and the user's position from a location source that the host sets. A button brings the
 * map back to the position after the user has moved it away.
 */
public class MapFragment extends BaseFragment implements View.OnLayoutChangeListener {
	MapEventListener mapEventListener;
	protected MapView mapView;
	/** The button that centres the map on the position again; shown by MapOverlay. */
	View controlView;
	/** The position overlay, fed by the location source of {@link #setLocationOverlay}. */
	MapOverlay locationProvider;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host is not a MapEventListener; onCreateView needs it
		// for the tile source.
		mapEventListener = (MapEventListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout layout = new FrameLayout(getActivity());

		MapTileProviderBasic provider = new MapTileProviderBasic(getActivity().getApplicationContext());
		// The host is asked only here, so a new tile source takes effect only when the view is
		// built again.
		provider.setTileSource(mapEventListener.getTileSource(this));
		mapView = new MapView(getActivity(), 256, new org.osmdroid.DefaultResourceProxyImpl(getActivity()), provider);
		mapView.setBuiltInZoomControls(true);
		mapView.setMultiTouchControls(true);
		mapView.getController().setZoom(15);
		mapView.addOnLayoutChangeListener(this);
		layout.addView(mapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		Button centre = new Button(getActivity());
		centre.setText(StringResources.text_current_position);
		// Starts hidden; onActionClick hides it again after use.
		centre.setVisibility(View.GONE);
		centre.setOnClickListener(new ActionClickListener(this));
		layout.addView(centre, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		controlView = centre;

		// Called after the map and button exist but before the layout is returned, so the host can
		// already add overlays to mapView here.
		mapEventListener.onMapCreated(this, mapView);
		return layout;
	}

	/**
	 * Shows the position that the given source reports, and follows it until the user moves the
	 * map. The overlay lies below the others, so that they get a tap first.
	 */
	public void setLocationOverlay(LocationListenerProxy locationSource) {
		// Uses mapView, so it must run after onCreateView; each call adds another overlay and does
		// not remove an earlier one.
		locationProvider = new MapOverlay(this, getActivity(), mapView, new org.osmdroid.DefaultResourceProxyImpl(getActivity()),
				locationSource);
		mapView.getOverlays().add(0, locationProvider);
		locationProvider.enableMyLocation();
		locationProvider.enableFollowLocation();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		// Only a change of width or height is reported; e.g. moving from left 0, right 480 to left
		// 20, right 500 keeps the width at 480 and sends nothing.
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			mapEventListener.onMapResized(this, right - left, bottom - top);
		}
	}

	/** The centre button: follow the position again. */
	void onActionClick() {
		// Requires setLocationOverlay to have run first; before that locationProvider is null.
		locationProvider.enableFollowLocation();
		controlView.setVisibility(View.GONE);
	}

	/**
	 * A tap on the map that no other overlay took. Returns whether it was handled.
	 */
	boolean handleMapTouch(MotionEvent event, MapView mapView) {
		return false;
	}

	/**
	 * A long press that the host did not take. Returns whether it was handled.
	 */
	boolean handleMapGesture(MotionEvent event, MapView mapView) {
		return false;
	}
}
