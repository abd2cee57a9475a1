package de.ixrolor.baselib.ui.fragments;

import android.view.MotionEvent;

import org.osmdroid.d.b_2;
import org.osmdroid.tileprovider.tilesource.ITileSource;

public interface MapEventListener extends RegionFragment {
	/**
	 * Returning true consumes the event, and MapOverlay then skips its own handling.
	 */
	boolean onMapTouch(MapFragment mapFragment, MotionEvent e, b_2 mapView);

	ITileSource getTileSource(MapFragment mapFragment);

	void onMapResized(MapFragment mapFragment, int width, int height);

	void onMapCreated(MapFragment mapFragment, b_2 mapView);
}
