// Thin stand-in for osmdroid's shrunk ItemizedIconOverlay (org.osmdroid.views.overlay.ItemizedIconOverlay).
package org.osmdroid.d.a;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.List;

import org.osmdroid.ResourceProxy;
import org.osmdroid.d.b_2;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class a_2 extends ItemizedIconOverlay<OverlayItem> {
	/** mItemList */
	protected final List n;
	/** mOnItemGestureListener */
	protected final e_2 o;
	/** mResourceProxy */
	protected final ResourceProxy v;

	public a_2(final List pList, final Drawable pDefaultMarker, final e_2 pOnItemGestureListener,
			final ResourceProxy pResourceProxy) {
		super(pList, pDefaultMarker, pOnItemGestureListener, pResourceProxy);
		n = mItemList;
		o = pOnItemGestureListener;
		v = pResourceProxy;
	}

	public a_2(final List pList, final e_2 pOnItemGestureListener, final ResourceProxy pResourceProxy) {
		this(pList, pResourceProxy.getDrawable(ResourceProxy.bitmap.marker_default), pOnItemGestureListener,
				pResourceProxy);
	}

	/** draw */
	public void a(final Canvas canvas, final b_2 mapView, final boolean shadow) {
		super.draw(canvas, mapView, shadow);
	}

	@Override
	protected void draw(final Canvas canvas, final MapView mapView, final boolean shadow) {
		a(canvas, (b_2) mapView, shadow);
	}

	/** onSingleTapUpHelper */
	protected boolean a(final int index, final OverlayItem item, final b_2 mapView) {
		return super.onSingleTapUpHelper(index, item, mapView);
	}

	@Override
	protected boolean onSingleTapUpHelper(final int index, final OverlayItem item, final MapView mapView) {
		return a(index, item, (b_2) mapView);
	}

	/** onSingleTapUp; the code also knows it as onTap. */
	public boolean b(final MotionEvent event, final b_2 mapView) {
		return super.onSingleTapUp(event, mapView);
	}

	public boolean onTap(final MotionEvent event, final b_2 mapView) {
		return b(event, mapView);
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent event, final MapView mapView) {
		return onTap(event, (b_2) mapView);
	}

	/** onLongPress */
	public boolean c(final MotionEvent event, final b_2 mapView) {
		return super.onLongPress(event, mapView);
	}

	@Override
	public boolean onLongPress(final MotionEvent event, final MapView mapView) {
		return c(event, (b_2) mapView);
	}

	/** removeAllItems */
	public void b() {
		super.removeAllItems();
	}

	public void b(final boolean withPopulate) {
		super.removeAllItems(withPopulate);
	}

	@Override
	public void removeAllItems() {
		b();
	}

	@Override
	public void removeAllItems(final boolean withPopulate) {
		b(withPopulate);
	}

	/** populate */
	protected void e() {
		populate();
	}

	/** boundToHotspot */
	protected Drawable a(final Drawable marker, final OverlayItem.HotspotPlace hotspot) {
		return boundToHotspot(marker, hotspot);
	}
}
