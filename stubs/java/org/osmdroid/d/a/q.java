// Thin stand-in for osmdroid's shrunk PathOverlay (org.osmdroid.views.overlay.PathOverlay).
package org.osmdroid.d.a;

import android.content.Context;
import android.graphics.Paint;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.PathOverlay;

public class q extends PathOverlay {
	/** mPaint */
	protected Paint b;

	public q(final int color, final Context ctx) {
		super(color, ctx);
		b = mPaint;
	}

	/** addPoint */
	public void a(final GeoPoint point) {
		addPoint(point);
	}

	@Override
	public void setPaint(final Paint paint) {
		super.setPaint(paint);
		b = paint;
	}
}
