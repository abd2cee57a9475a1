// Thin stand-in for osmdroid's shrunk ItemizedOverlayWithFocus (org.osmdroid.views.overlay.ItemizedOverlayWithFocus).
package org.osmdroid.d.a;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.List;

import org.osmdroid.d.b_2;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedOverlayWithFocus;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class h extends ItemizedOverlayWithFocus {
	/** mItemList */
	protected final List n;
	/** mOnItemGestureListener; subclasses may set it after construction, so each gesture hands it on. */
	protected e_2 o;

	public h(final Context ctx, final List aList, final e_2 aOnItemTapListener) {
		super(ctx, aList, aOnItemTapListener);
		n = mItemList;
		o = aOnItemTapListener;
	}

	/** onDetach */
	public void a(final b_2 mapView) {
		super.onDetach(mapView);
	}

	@Override
	public void onDetach(final MapView mapView) {
		a((b_2) mapView);
	}

	/** draw */
	public void a(final Canvas canvas, final b_2 mapView, final boolean shadow) {
		super.draw(canvas, mapView, shadow);
	}

	@Override
	public void draw(final Canvas canvas, final MapView mapView, final boolean shadow) {
		a(canvas, (b_2) mapView, shadow);
	}

	/** onSingleTapUp */
	public boolean b(final MotionEvent event, final b_2 mapView) {
		mOnItemGestureListener = o;
		return super.onSingleTapUp(event, mapView);
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent event, final MapView mapView) {
		return b(event, (b_2) mapView);
	}

	@Override
	public boolean onLongPress(final MotionEvent event, final MapView mapView) {
		mOnItemGestureListener = o;
		return super.onLongPress(event, mapView);
	}
}
