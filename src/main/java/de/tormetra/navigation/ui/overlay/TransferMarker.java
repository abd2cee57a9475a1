/*
 * Draws the map marker for a transfer whose arriving and departing stops are close, placed at the
 * outgoing step's departure. Its bubble has two rows. The upper row has the track box, vehicle,
 * platform and arrival caption; the lower row, rowOffsetY further down, has a line box in the
 * line's own color plus direction, stop name and departure caption. The width covers both rows and
 * shrinks fonts to fit the screen.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.osmdroid.views.overlay.OverlayItem.HotspotPlace;

import de.ixrolor.navigation.types.route.RouteStep;
import de.tormetra.navigation.resources.ResourceDrawable;

public class TransferMarker extends RouteMarker {

  /**
   * The icon follows the outgoing step's departure marked flag.
   */
  public TransferMarker(RouteStep itemBefore, RouteStep currentItem, Context context) {
    super(itemBefore, currentItem, currentItem.getDeparture().getPosition(), RouteSegmentType.Transfer, context);

    this.info = new TransferInfo(itemBefore, currentItem, context);
    setMarker(this.context.getResources().getDrawable(transferIconRes(currentItem.getDeparture().isMarked())));
    setMarkerHotspot(HotspotPlace.CENTER);

    // Called after info is set, because initPaints reads info's color.
    initPaints();
  }

  @Override
  public void draw(Canvas paramCanvas, Point point) {
    // The cast holds because the only constructor assigns a TransferInfo.
    TransferInfo transferInfo = (TransferInfo) this.info;

    this.canvas = paramCanvas;
    getMarker(4).copyBounds(this.bounds);
    this.bounds.offset(point.x, point.y);

    String trackString = this.info.getTrack();
    String lineNumberString = transferInfo.getLineName();

    // hasTrack governs the upper box, and hasLineName governs the lower box and whether
    // getLineColor is called at all.
    boolean hasTrack = isNotBlank(trackString);
    boolean hasLineName = isNotBlank(lineNumberString);


    // The width is the widest of five lines: the station name plus vehicle and platform for the
    // upper row, direction and stop name for the lower. Each row adds room for its box only when
    // that row has a box.
    while (true) {
      int maxStringWidth = (int) this.textPaint.measureText(this.info.getStationName()) + this.dims.innerPadding;
      int next_max;

      // Maximale Breite
      if (hasTrack) {
        next_max = (int) this.subtitlePaint.measureText(this.info.getVehicleName()) + 3 * this.dims.padding + this.dims.iconWidth;
        maxStringWidth = Math.max(maxStringWidth, next_max);
        next_max = (int) this.subtitlePaint.measureText(this.info.getPlatform()) + 3 * this.dims.padding + this.dims.iconWidth;
        maxStringWidth = Math.max(maxStringWidth, next_max);
      } else {
        next_max = (int) this.subtitlePaint.measureText(this.info.getVehicleName()) + this.dims.innerPadding;
        maxStringWidth = Math.max(maxStringWidth, next_max);
        next_max = (int) this.subtitlePaint.measureText(this.info.getPlatform()) + this.dims.innerPadding;
        maxStringWidth = Math.max(maxStringWidth, next_max);
      }

      if (hasLineName) {
        next_max = (int) this.subtitlePaint.measureText(transferInfo.getDirection()) + 3 * this.dims.padding + this.dims.iconWidth;
        maxStringWidth = Math.max(maxStringWidth, next_max);
        next_max = (int) this.subtitlePaint.measureText(transferInfo.getStopName()) + 3 * this.dims.padding + this.dims.iconWidth;
        maxStringWidth = Math.max(maxStringWidth, next_max);
      } else {
        next_max = (int) this.subtitlePaint.measureText(transferInfo.getDirection()) + this.dims.innerPadding;
        maxStringWidth = Math.max(maxStringWidth, next_max);
        next_max = (int) this.subtitlePaint.measureText(transferInfo.getStopName()) + this.dims.innerPadding;
        maxStringWidth = Math.max(maxStringWidth, next_max);
      }

      // The height is bubbleWidth, 180 dp. The lower captions sit arrowY + rowOffsetY + iconSize =
      // 165 dp below the top, so they stay inside.
      this.left = (this.bounds.left - maxStringWidth / 2 - this.dims.strokeWidth + this.bounds.width() / 2);
      this.right = (maxStringWidth + this.left + 2 * this.dims.strokeWidth);
      this.bottom = this.bounds.top;
      this.top = (this.bottom - this.dims.bubbleWidth);

      this.width = (14 + (this.right - this.left));

      // ist die Blase breiter als der Bildschirm, muss die Schriftgröße
      // angepasst werden
      if (width > screenWidth) {
        // scale the font down
        float ratio = ((float) this.screenWidth / this.width - 0.05f);
        // Only subtitlePaint and textPaint shrink; titlePaint, used inside both boxes, keeps its
        // size.
        this.subtitlePaint.setTextSize(this.subtitlePaint.getTextSize() * ratio);
        this.textPaint.setTextSize(this.textPaint.getTextSize() * ratio);

        // re-compute the size of the bubble
      } else {
        break;
      }
    }

    // Hintergrund des Textfensters
    Drawable localDrawable = this.context.getResources().getDrawable(ResourceDrawable.button_nine);
    // Frame 7 px beyond each edge, matching the 14 px added to width.
    localDrawable.setBounds(new Rect(this.left - 7, this.top - 7, 7 + this.right, 7 + this.bottom));
    localDrawable.draw(this.canvas);

    Rect smallRect;
    // The upper box uses backgroundPaint, the info color, with a 2 px border in subtitlePaint.
    // Without a track, the rectangle's right edge equals left, so the text starts at left +
    // padding.
    if (hasTrack) {
      // Linien-Icon
      smallRect = new Rect(this.left + this.dims.padding, this.top + this.dims.arrowY, this.left + this.dims.padding + this.dims.iconWidth, this.top + this.dims.arrowY + this.dims.iconHeight);
      this.canvas.drawRect(smallRect.left - 2, smallRect.top - 2, smallRect.right + 2, 2 + smallRect.bottom, this.subtitlePaint);
      this.canvas.drawRect(smallRect, this.backgroundPaint);
      // Gleis
      this.canvas.drawText(this.info.getTrack(), smallRect.left + this.dims.iconTextOffset, smallRect.top + this.dims.titleTextY, titlePaint);
    } else {
      smallRect = new Rect(this.left + this.dims.padding, this.top + this.dims.arrowY, this.left, this.top + this.dims.arrowY + this.dims.iconHeight);
    }

    // centerX places the centre-aligned station name; the edges inset both separator lines by
    // margin.
    int centerX = this.right - (this.right - this.left) / 2;
    int leftEdge = this.left + this.dims.margin;
    int rightEdge = this.right - this.dims.margin;

    // Stationsname
    this.canvas.drawText(this.info.getStationName(), centerX, this.top + this.dims.titleBaseline, this.textPaint);
    // Teilungslinie
    this.canvas.drawLine(leftEdge, this.top + this.dims.separatorY, rightEdge, this.top + this.dims.separatorY, this.textPaint);
    // Linienname
    this.canvas.drawText(this.info.getVehicleName(), smallRect.right + this.dims.padding, smallRect.top + this.dims.arrivalBaseline, this.subtitlePaint);
    // Linienziel & Gleis
    this.canvas.drawText(this.info.getPlatform(), smallRect.right + this.dims.padding, smallRect.top + this.dims.departureBaseline, this.subtitlePaint);
    // Ankunft
    this.canvas.drawText(this.getString(dims.arrivalInfoRes) + " " + this.info.getDepartureText(), smallRect.left, smallRect.top + this.dims.iconSize, this.subtitlePaint);

    // Teilungslinie
    this.canvas.drawLine(this.left + this.dims.margin, this.top + this.dims.maxWidth, this.right - this.dims.margin, this.top + this.dims.maxWidth, this.subtitlePaint);

    Rect largRect;
    // A copy, so backgroundPaint keeps the upper icon's color. The line color is read only for
    // the colored icon, which needs a line name.
    Paint localPaint = new Paint(backgroundPaint);
    // At density 2, the lower box starts arrowY + rowOffsetY = 80 + 150 = 230 px below the bubble
    // top.
    if (hasLineName) {
      localPaint.setColor(transferInfo.getLineColor());
      // Farbiges Linien Icon
      largRect = new Rect(this.left + this.dims.padding, this.top + this.dims.arrowY + this.dims.rowOffsetY, this.left + this.dims.padding + this.dims.iconWidth, this.top + this.dims.arrowY + this.dims.iconHeight + this.dims.rowOffsetY);
      this.canvas.drawRect(largRect.left - 2, largRect.top - 2, largRect.right + 2, 2 + largRect.bottom, this.subtitlePaint);
      this.canvas.drawRect(largRect, localPaint);
      // Liniennummer
      this.canvas.drawText(transferInfo.getLineName(), largRect.left + this.dims.iconTextOffset, largRect.top + this.dims.titleTextY, titlePaint);
    } else {
      // Without a line name, no box is drawn, and this rectangle only anchors the lower text at
      // left + padding.
      largRect = new Rect(this.left + this.dims.padding, this.top + this.dims.arrowY + this.dims.rowOffsetY, this.left, this.top + this.dims.arrowY + this.dims.iconHeight
          + this.dims.rowOffsetY);
    }

    // Richtung
    this.canvas.drawText(transferInfo.getDirection(), largRect.right + this.dims.padding, largRect.top + this.dims.arrivalBaseline, this.subtitlePaint);
    // Ziel & Gleis
    this.canvas.drawText(transferInfo.getStopName(), largRect.right + this.dims.padding, largRect.top + this.dims.departureBaseline, this.subtitlePaint);
    // Abfahrt
    this.canvas.drawText(this.getString(dims.departureInfoRes) + " " + this.info.getArrivalText(), largRect.left, largRect.top + this.dims.iconSize, this.subtitlePaint);
  }

  /**
   * A true argument swaps in the problem icon; false leaves the current icon unchanged.
   */
  @Override
  public void setProblem(boolean delay) {
    if (delay) {
      setMarker(this.context.getResources().getDrawable(ResourceDrawable.marker_transfer_station_problem));
    }
  }

}
