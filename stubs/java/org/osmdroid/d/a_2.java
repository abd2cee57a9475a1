// Thin stand-in for osmdroid's shrunk MapController (org.osmdroid.views.MapController).
package org.osmdroid.d;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;

public class a_2 extends MapController {
	public a_2(final MapView mapView) {
		super(mapView);
	}

	/** animateTo */
	public void a(final IGeoPoint point) {
		animateTo(point);
	}

	/** setCenter */
	public void b(final IGeoPoint point) {
		setCenter(point);
	}

	/** setZoom */
	public int a(final int zoomLevel) {
		return setZoom(zoomLevel);
	}

	/** zoomToSpan */
	public void a(final BoundingBoxE6 box) {
		zoomToSpan(box);
	}
}
