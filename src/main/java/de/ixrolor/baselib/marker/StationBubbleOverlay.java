/*
 * Draws station markers and, for the item tapped while selection is enabled, a rounded bubble
 * above its marker. The bubble shows the title over the description, which is wrapped to rows of
 * at most 200 pixels. A tap stores the item index and draw reads it back. Draw then paints the
 * bubble, redraws the item's marker on top and saves the bubble rectangle that hitTest checks. A
 * missing title or description is shown as the resource proxy's unknown string.
 */
package de.ixrolor.baselib.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.List;

import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.overlay.OverlayItem.HotspotPlace;

public class StationBubbleOverlay extends org.osmdroid.views.overlay.ItemizedIconOverlay<OverlayItem> {
	protected static final int DEFAULT_FILL_COLOR = Color.rgb(101, 185, 74);

	protected Drawable focusedMarker;

	protected boolean selectionEnabled;
	protected int selectedIndex;
	protected final Paint fillPaint;
	protected final Paint borderPaint;
	protected final Paint titlePaint;
	protected final int fillColor;

	protected int bubbleTop = 0;
	protected int bubbleLeft = 0;
	protected int bubbleBottom = 0;
	protected int bubbleRight = 0;
	
	private final Point markerOffset = new Point();
	private final Rect markerBounds = new Rect();
	/**
	 * Field initialisers run after the super constructor returns, so mResourceProxy is already set
	 * here.
	 */
	private final String unknownText = mResourceProxy.getString(org.osmdroid.ResourceProxy.string.unknown);

	public StationBubbleOverlay(Context context, List pList, org.osmdroid.views.overlay.ItemizedIconOverlay.OnItemGestureListener onItemGestureListener) {
		this(pList, onItemGestureListener, new org.osmdroid.DefaultResourceProxyImpl(context));
	}

	public StationBubbleOverlay(List pList, org.osmdroid.views.overlay.ItemizedIconOverlay.OnItemGestureListener onItemGestureListener, org.osmdroid.ResourceProxy pResourceProxy) {
		// Integer.MIN_VALUE stands for no fill colour, so DEFAULT_FILL_COLOR is used, and the null
		// focused marker selects the proxy's focused base marker.
		this(pList, pResourceProxy.getDrawable(org.osmdroid.ResourceProxy.bitmap.marker_default), null, Integer.MIN_VALUE, onItemGestureListener, pResourceProxy);
	}

	public StationBubbleOverlay(List pList, Drawable pDefaultMarker, Drawable pFocusedMarker, int aFillColor, org.osmdroid.views.overlay.ItemizedIconOverlay.OnItemGestureListener onItemGestureListener, org.osmdroid.ResourceProxy pResourceProxy) {
		super(pList, pDefaultMarker, onItemGestureListener, pResourceProxy);

		if (pFocusedMarker == null)
		{
			// Anchored at its bottom centre; draw copies these bounds to place the bubble above
			// the marker.
			this.focusedMarker = boundToHotspot(mResourceProxy.getDrawable(org.osmdroid.ResourceProxy.bitmap.marker_default_focused_base), HotspotPlace.BOTTOM_CENTER);
		}
		else
		{
			this.focusedMarker = pFocusedMarker;
		}

		fillColor = aFillColor == Integer.MIN_VALUE ? DEFAULT_FILL_COLOR : aFillColor;

		fillPaint = new Paint();
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		
		titlePaint = new Paint();
		titlePaint.setFakeBoldText(true);
		titlePaint.setAntiAlias(true);
		
		clearSelection();
	}

	public void clearSelection() {
		// Integer.MIN_VALUE marks no selection, and draw then skips the bubble.
		selectedIndex = Integer.MIN_VALUE;
	}
	
	public void setSelectionEnabled(boolean enabled) {
		selectionEnabled = enabled;
	}

	@Override
	protected boolean onSingleTapUpHelper(int index, OverlayItem item, org.osmdroid.views.MapView mapView) {
		if (selectionEnabled)
		{
			// The index is only recorded while selection is enabled; the listener is called
			// either way.
			selectedIndex = index;
			mapView.postInvalidate();
		}
		
		return mOnItemGestureListener.onItemSingleTapUp(index, item);
	}

	@Override
	public void draw(Canvas canvas, org.osmdroid.views.MapView mapView,
			boolean shadow) {
		super.draw(canvas, mapView, shadow);

		if (!shadow && selectedIndex != Integer.MIN_VALUE)
		{
			// Precondition: selectedIndex is still an index into mItemList.
			final OverlayItem focused = mItemList.get(selectedIndex);
			// The item's own marker for this state is preferred; without one, focusedMarker is
			// used.
			final Drawable marker = focused.getMarker(4);
			final Drawable finalMarker = marker == null ? focusedMarker : marker;

			// Marker bounds are relative to the hotspot, so offsetting them by the item's map
			// pixel position gives the marker's rectangle on the map.
			mapView.getProjection().toMapPixels(focused.mGeoPoint, markerOffset);
			finalMarker.copyBounds(markerBounds);
			markerBounds.offset(markerOffset.x, markerOffset.y);

			String name = focused.mTitle == null ? unknownText : focused.mTitle;
			String address = focused.mDescription == null ? unknownText : focused.mDescription;

			// Per-character widths drive a greedy wrap. When a character would push the row past
			// maxWidth, the row ends at the last non-letter after the row start, or else just
			// before the overflowing character. With 10-pixel characters and a space at index 8,
			// index 20 overflows, so i goes back to 8. Characters 0 to 7 then form the first row
			// and scanning resumes at 9; the leading space is trimmed when drawn.
			float[] chars = new float[address.length()];
			borderPaint.getTextWidths(address, chars);

			float maxWidth = 200;
			int breakIndex = 0;

			StringBuilder buf = new StringBuilder();
			int w = 0;
			int ww = 0;
			int nextBreak = 0;
			int i;

			for (i=0; i<chars.length; ++i)
			{
				// the last non-letter is the preferred place for a line break
				char ch = address.charAt(i);

				if (!Character.isLetter(ch))
				{
					breakIndex = i;
				}

				final float charWidth = chars[i];

				if (ww + charWidth > maxWidth)
				{
					if (nextBreak != breakIndex)
						i = breakIndex;
					else
						i--;

					buf.append(address.subSequence(nextBreak, i));
					buf.append('\n');

					w = Math.max(w, ww);
					ww = 0;
					nextBreak = i;
					breakIndex = i;
				}

				ww += charWidth;
			}

			// The text after the last break becomes the final row, and its measured width also
			// counts toward the box width.
			if (i != nextBreak)
			{
				address = address.substring(nextBreak, i);
				w = Math.max(w, (int) borderPaint.measureText(address));
				buf.append(address);
			}

			String[] rows = buf.toString().split("\n");
			// The box is as wide as the widest row or the title, capped at 200 pixels.
			w = Math.min(Math.max(w, (int) borderPaint.measureText(name)), (int) maxWidth);

			final int textPadding = 3;
			final int textSize = 12;
			final int boxSpacing = 2;

			final int boxRadius = 3;
			final int boxSizeX = w + textPadding * 2;
			// One 12-pixel line per row plus one for the title: two rows give 3 * 12 + 6 = 42
			// pixels.
			final int boxSizeY = (rows.length + 1) * textSize + textPadding * 2;
			// Centres the box over the marker: a marker at left 100, 20 wide, with a 106-pixel box
			// gives 100 - 53 + 10 = 57.
			final int boxLeft = markerBounds.left - boxSizeX / 2 + markerBounds.width() / 2;
			final int boxRight = boxLeft + boxSizeX;
			final int boxBottom = markerBounds.top;
			final int boxTop = boxBottom - boxSpacing - boxSizeY;

			// Kept for hitTest, which tests against the bubble of the latest draw.
			bubbleLeft = boxLeft;
			bubbleRight = boxRight;
			bubbleBottom = boxBottom;
			bubbleTop = boxTop;
			
			int textLeft = boxLeft + textPadding;

			fillPaint.setColor(Color.BLACK);
			canvas.drawRoundRect(new RectF(boxLeft - 1, boxTop - 1, boxRight + 1, boxBottom + 1), 3, 3, borderPaint);
			fillPaint.setColor(fillColor);
			canvas.drawRoundRect(new RectF(boxLeft, boxTop, boxRight, boxBottom), boxRadius, boxRadius, fillPaint);

			int textBottom = boxBottom - textPadding;

			// Rows are drawn bottom up, 12 pixels apart, so after the loop textBottom is the line
			// above the top row, where the title and separator go.
			for (i=rows.length - 1; i>=0; --i, textBottom -= textSize)
			{
				canvas.drawText(rows[i].trim(), textLeft, textBottom, borderPaint);
			}

			canvas.drawText(name, textLeft, textBottom - boxSpacing, titlePaint);
			canvas.drawLine(boxLeft, textBottom, boxRight, textBottom, borderPaint);

			org.osmdroid.views.overlay.Overlay.drawAt(canvas, finalMarker, markerOffset.x, markerOffset.y, false);
		}
	}

	@Override
	public void removeAllItems() {
		removeAllItems(true);
	}

	@Override
	public void removeAllItems(boolean refresh) {
		// Clearing the selection keeps draw from indexing the emptied list; populate runs only
		// when refresh is true.
		mItemList.clear();
		clearSelection();

		if (refresh) {
			populate();
		}
	}
	
	/**
	 * Tests the touch, converted to the map pixels the bubble was drawn in, strictly inside the
	 * stored rectangle; while it is still all zero nothing hits.
	 */
	public boolean hitTest(MotionEvent e, org.osmdroid.views.MapView mapView)
	{
		org.osmdroid.views.MapView.Projection projection = mapView.getProjection();
		int x = (int) e.getX();
		int y = (int) e.getY();

		Point point = new Point();
		projection.fromMapPixels(x, y, point);
		
		return point.x > bubbleLeft && point.x < bubbleRight && point.y < bubbleBottom && point.y > bubbleTop;
	}

}
