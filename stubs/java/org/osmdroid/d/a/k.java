// Thin stand-in for osmdroid's shrunk Overlay.Snappable (org.osmdroid.views.overlay.Overlay.Snappable).
package org.osmdroid.d.a;

import android.graphics.Point;

import org.osmdroid.a.c_2;
import org.osmdroid.api.IMapView;
import org.osmdroid.views.overlay.Overlay;

public interface k extends Overlay.Snappable {
	/** onSnapToItem */
	boolean a(int x, int y, Point snapPoint, c_2 mapView);

	@Override
	default boolean onSnapToItem(final int x, final int y, final Point snapPoint, final IMapView mapView) {
		return a(x, y, snapPoint, (c_2) mapView);
	}
}
