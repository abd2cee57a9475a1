/*
 * Callbacks a MapFragment makes to its host: touches on the map, the tile source to use, size
 * changes of the map and creation of the map view.
 */
package de.ixrolor.baselib.ui.fragments;

import android.view.MotionEvent;

import org.osmdroid.views.MapView;
import org.osmdroid.tileprovider.tilesource.ITileSource;

public interface MapEventListener extends RegionFragment {
	/**
	 * Returning true consumes the touch, and MapOverlay's long-press handling then returns false
	 * without asking the fragment or the superclass.
	 */
	boolean onMapTouch(MapFragment mapFragment, MotionEvent e, MapView mapView);

	ITileSource getTileSource(MapFragment mapFragment);

	void onMapResized(MapFragment mapFragment, int width, int height);

	void onMapCreated(MapFragment mapFragment, MapView mapView);
}
