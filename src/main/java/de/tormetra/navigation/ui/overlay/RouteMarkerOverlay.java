/*
 * Marker at the start of a route step, shown as a start icon or a station icon, with an
 * information bubble built from an EntryInfo. One constructor places it at the step's departure
 * position, the other at the first point of one leg of the step. draw lays out the bubble above
 * the marker, shrinking the text until the bubble fits the screen width. It then draws the
 * background, an optional track box, the station name with a separator line, the vehicle name, the
 * platform and a line with the arrival text.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import de.ixrolor.navigation.types.route.RouteStep;
import de.tormetra.navigation.R;

import java.util.LinkedList;

import org.osmdroid.util.GeoPoint;

/**
 * Start marker
 * 
 */
public class RouteMarkerOverlay extends RouteMarker {

    /**
     * Constructor
     * 
     * @param p_step
     * @param p_isStart
     * @param p_context
     */
    public RouteMarkerOverlay(final RouteStep p_step,
                              final boolean p_isStart, final Context p_context) {
        // The marker is placed at the step's departure position with segment type Entry. A start
        // marker keeps the default hotspot, while station icons are centred on the point.
        super(null, p_step, p_step.getDeparture().getPosition(),
                RouteSegmentType.Entry, p_context);
        this.info = new EntryInfo(p_step, p_context);
        if (p_isStart) {
            this.setMarker(this.context.getResources().getDrawable(R.drawable.marker_start));
        } else {
            this.setMarker(this.context.getResources().getDrawable(stationIconRes(p_step.getDeparture().isMarked())));
            this.setMarkerHotspot(org.osmdroid.views.overlay.OverlayItem.HotspotPlace.CENTER);
        }

        this.initPaints();
    }

    /**
     * Constructor placing the marker on the first point of the given leg
     * 
     * @param p_step
     * @param p_isStart
     * @param p_context
     * @param p_indexLeg
     */
    public RouteMarkerOverlay(final RouteStep p_step,
                              final boolean p_isStart, final Context p_context, final int p_indexLeg) {
        // The leg at p_indexLeg must exist and hold at least one point; its first point places the
        // marker. The cast expects each leg's value to be a LinkedList of GeoPoint.
        super(null, p_step, ((LinkedList<GeoPoint>) p_step.getPointsByLeg().get(p_indexLeg)).get(0),
                RouteSegmentType.Entry, p_context);
        this.info = new EntryInfo(p_step, p_context);
        if (p_isStart) {
            this.setMarker(this.context.getResources().getDrawable(R.drawable.marker_start));
        } else {
            this.setMarker(this.context.getResources().getDrawable(stationIconRes(p_step.getDeparture().isMarked())));
            this.setMarkerHotspot(org.osmdroid.views.overlay.OverlayItem.HotspotPlace.CENTER);
        }

        this.initPaints();
    }

    @Override
    public void draw(Canvas p_can, Point p_pos) {
        // A non-blank track reserves room for a track box of icon width beside the text.
        Boolean l_hasTracknumber = this.isNotBlank(this.info.getTrack());

        this.canvas = p_can;
        // The marker's bounds, shifted to the marker's pixel position, anchor the bubble.
        this.getMarker(4).copyBounds(this.bounds);
        this.bounds.offset(p_pos.x, p_pos.y);

        // Measures the widest of the three text lines plus padding. If the bubble plus its
        // 14-pixel frame is wider than the screen, both text sizes are scaled and everything is
        // measured again. With screenWidth 480 and width 600, the scale is 0.8 - 0.05 = 0.75, so a
        // 20 px text becomes 15 px.
        do {
            int l_width = 0;
            int l_topWidth = (int) this.textPaint.measureText(this.info.getStationName()) + this.dims.innerPadding;
            int l_bottomWidth;

            if (l_hasTracknumber) {
                l_width = (int) this.subtitlePaint.measureText(this.info.getVehicleName()) + (this.dims.padding * 3)
                        + this.dims.iconWidth;
                l_bottomWidth = (int) this.subtitlePaint.measureText(this.info.getPlatform()) + (this.dims.padding * 3)
                        + this.dims.iconWidth;
            } else {
                l_width = (int) this.subtitlePaint.measureText(this.info.getVehicleName()) + this.dims.innerPadding;
                l_bottomWidth = (int) this.subtitlePaint.measureText(this.info.getPlatform()) + this.dims.innerPadding;
            }

            int B = Math.max(Math.max(l_bottomWidth, l_width), l_topWidth);

            // Centres the bubble of content width B plus a stroke on each side over the marker.
            // With bounds.left 100, bounds width 40, B 200 and stroke 2: left = 18 and right =
            // 222, both centred on x = 120.
            this.left = (this.bounds.left - B / 2) - this.dims.strokeWidth + this.bounds.width() / 2;
            this.right = this.left + B + this.dims.strokeWidth * 2;
            this.bottom = this.bounds.top;
            // The bubble sits directly on top of the marker with a fixed height.
            this.top = this.bottom - this.dims.bubbleMinWidth;
            this.width = (this.right - this.left) + 14;

            if (this.width > this.screenWidth) {
                // shrink the text if the bubble is wider than the screen
                float l_scale = (float) this.screenWidth / (float) this.width;
                l_scale = l_scale - 0.05f; // make it not fit exactly

                this.subtitlePaint.setTextSize(this.subtitlePaint.getTextSize() * l_scale);
                this.textPaint.setTextSize(this.textPaint.getTextSize() * l_scale);
            }
        } while (this.width > this.screenWidth);

        Drawable l_marker = this.getResources().getDrawable(R.drawable.button_nine);
        // The background extends 7 px past each edge of the bubble, which matches the 14 added to
        // width.
        l_marker.setBounds(new Rect(this.left - 7, this.top - 7, this.right + 7, this.bottom + 7));
        l_marker.draw(this.canvas);

        Rect l_lineLabel = null;

        // The outline comes from filling a rectangle 2 px larger with the subtitle paint and then
        // the inner rectangle with the background paint. The track text is drawn last.
        if (l_hasTracknumber) {
            // line/training icon
            l_lineLabel = new Rect(this.left + this.dims.padding, this.top + this.dims.arrowY, this.left
                    + this.dims.padding + this.dims.iconWidth, this.top + this.dims.arrowY + this.dims.iconHeight);
            this.canvas.drawRect(l_lineLabel.left - 2, l_lineLabel.top - 2, l_lineLabel.right + 2, l_lineLabel.bottom
                    + 2, this.subtitlePaint);
            this.canvas.drawRect(l_lineLabel, this.backgroundPaint);
            this.canvas.drawText(this.info.getTrack(), l_lineLabel.left + this.dims.iconTextOffset, l_lineLabel.top
                    + this.dims.titleTextY, this.titlePaint);
        } else {
            // Without a track, this rectangle only anchors the positions of the text lines below.
            l_lineLabel = new Rect(this.left + this.dims.padding, this.top + this.dims.arrowY, this.left, this.top
                    + this.dims.arrowY + this.dims.iconHeight);
        }

        // The station name is drawn at the bubble's horizontal centre x, and the separator spans
        // the bubble minus the margin on each side.
        int l_topCenter = this.right - (this.right - this.left) / 2;
        int l_topLeft = this.left + this.dims.margin;
        int l_topRight = this.right - this.dims.margin;
        this.canvas.drawText(this.info.getStationName(), l_topCenter, this.top + this.dims.titleBaseline, this.textPaint);
        this.canvas.drawLine(l_topLeft, this.top + this.dims.separatorY, l_topRight, this.top + this.dims.separatorY,
                this.textPaint);

        // Vehicle and platform lines start one padding right of the label box, and the arrival
        // line starts at its left edge.
        this.canvas.drawText(this.info.getVehicleName(), l_lineLabel.right + this.dims.padding, l_lineLabel.top
                + this.dims.arrivalBaseline, this.subtitlePaint);
        this.canvas.drawText(this.info.getPlatform(), l_lineLabel.right + this.dims.padding, l_lineLabel.top
                + this.dims.departureBaseline, this.subtitlePaint);
        this.canvas.drawText(this.getString(this.dims.departureInfoRes) + " " + this.info.getArrivalText(),
                l_lineLabel.left, l_lineLabel.top + this.dims.iconSize, this.subtitlePaint);
    }
}
