// Thin stand-in for osmdroid's shrunk Overlay (org.osmdroid.views.overlay.Overlay).
package org.osmdroid.d.a;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import org.osmdroid.ResourceProxy;
import org.osmdroid.d.b_2;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public abstract class j extends Overlay {
	/** mResourceProxy */
	protected final ResourceProxy v;
	/** mScale */
	protected final float w;

	public j(final ResourceProxy pResourceProxy) {
		super(pResourceProxy);
		v = pResourceProxy;
		w = mScale;
	}

	/** getSafeMenuId */
	protected static int l() {
		return getSafeMenuId();
	}

	/** drawAt */
	public static void a(final Canvas canvas, final Drawable drawable, final int x, final int y,
			final boolean shadow) {
		drawAt(canvas, drawable, x, y, shadow);
	}

	/** draw */
	protected abstract void a(Canvas canvas, b_2 mapView, boolean shadow);

	@Override
	protected void draw(final Canvas canvas, final MapView mapView, final boolean shadow) {
		a(canvas, (b_2) mapView, shadow);
	}

	/** onTouchEvent; the code also knows it as onTap and onTouchEvent(MotionEvent, b_2). */
	public boolean a(final MotionEvent event, final b_2 mapView) {
		return super.onTouchEvent(event, mapView);
	}

	public boolean onTap(final MotionEvent event, final b_2 mapView) {
		return a(event, mapView);
	}

	public boolean onTouchEvent(final MotionEvent event, final b_2 mapView) {
		return onTap(event, mapView);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event, final MapView mapView) {
		return onTouchEvent(event, (b_2) mapView);
	}
}
