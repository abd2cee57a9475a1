// Thin stand-in for osmdroid's shrunk Projection: hands each call on to the map's real MapView.Projection.
package org.osmdroid.d;

import android.graphics.Point;
import android.graphics.Rect;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;

public class h {
	private final MapView.Projection projection;

	h(final MapView.Projection projection) {
		this.projection = projection;
	}

	/** toMapPixels */
	public Point b(final IGeoPoint in, final Point reuse) {
		return projection.toMapPixels(in, reuse);
	}

	/** getScreenRect */
	public Rect b() {
		return projection.getScreenRect();
	}

	/** fromMapPixels */
	public Point a(final int x, final int y, final Point reuse) {
		return projection.fromMapPixels(x, y, reuse);
	}

	/** metersToEquatorPixels */
	public float a(final float meters) {
		return projection.metersToEquatorPixels(meters);
	}
}
