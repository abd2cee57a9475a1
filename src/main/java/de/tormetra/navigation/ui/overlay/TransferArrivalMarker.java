/*
 * Draws the map marker for arriving at a transfer stop, placed at the incoming step's arrival
 * position with a transfer icon. Its draw sizes a bubble above the icon to fit the widest text
 * line, shrinking fonts until it fits the screen width. It then paints the background, an optional
 * colored track box, the station name, a separator line, the vehicle and platform lines, and two
 * captions.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.osmdroid.views.overlay.OverlayItem.HotspotPlace;

import de.ixrolor.navigation.types.route.RouteStep;
import de.tormetra.navigation.resources.ResourceDrawable;

public class TransferArrivalMarker extends RouteMarker {

  public TransferArrivalMarker(RouteStep paramTrainLeg, Context context) {
    super(paramTrainLeg, null, paramTrainLeg.getArrival().getPosition(), RouteSegmentType.TransferArrival, context);
    this.info = new TransferArrivalInfo(paramTrainLeg, context);
    // The icon variant follows the step's departure marked flag.
    setMarker(this.context.getResources().getDrawable(transferIconRes(paramTrainLeg.getDeparture().isMarked())));
    setMarkerHotspot(HotspotPlace.CENTER);

    // Must come after info is assigned, because initPaints reads its color.
    initPaints();
  }

  @Override
  public void draw(Canvas paramCanvas, Point paramPoint) {
    boolean hasTrack = isNotBlank(this.info.getTrack());

    this.canvas = paramCanvas;
    // Takes the icon drawable for state 4, copies its hotspot-relative bounds and offsets them by
    // the screen point, giving the icon's on-screen rectangle.
    getMarker(4).copyBounds(this.bounds);
    this.bounds.offset(paramPoint.x, paramPoint.y);

    // The required width is the widest of three lines: the station name in textPaint plus
    // innerPadding, then the vehicle and platform lines in subtitlePaint. The vehicle and platform
    // lines add either room for the track box (three paddings plus iconWidth) or just
    // innerPadding.
    while (true) {
      int maxStringWidth = (int) this.textPaint.measureText(this.info.getStationName()) + this.dims.innerPadding;
      int next_max;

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

      // Centres the bubble on the icon, with a stroke width on each side; its bottom sits on the
      // icon's top and its height is bubbleHeight.
      this.left = (this.bounds.left - maxStringWidth / 2 - this.dims.strokeWidth + this.bounds.width() / 2);
      this.right = (maxStringWidth + this.left + 2 * this.dims.strokeWidth);
      this.bottom = this.bounds.top;
      this.top = (this.bottom - this.dims.bubbleHeight);

      this.width = (14 + (this.right - this.left));

      // if the bubble is wider than the display
      if (width > screenWidth) {
        // scale the font down
        float ratio = ((float) this.screenWidth / this.width - 0.05f);

        // For a screen of 1080 and width 1200, the ratio is 0.9 − 0.05 = 0.85, so both paints
        // shrink to 85% and the loop measures again. Paddings do not scale, and since the paints
        // are fields, the smaller sizes persist into later draws.
        this.subtitlePaint.setTextSize(this.subtitlePaint.getTextSize() * ratio);
        this.textPaint.setTextSize(this.textPaint.getTextSize() * ratio);

        // re-compute the size of the bubble
      } else {
        break;
      }
    }

    Drawable localDrawable = getResources().getDrawable(ResourceDrawable.button_nine);
    // The background reaches 7 px past each bubble edge, which matches the 14 px added to width.
    localDrawable.setBounds(new Rect(this.left - 7, this.top - 7, 7 + this.right, 7 + this.bottom));
    localDrawable.draw(this.canvas);

    Rect trackRect;
    // With a track, three things are painted arrowY below the top: a border rectangle 2 px larger
    // in subtitlePaint, the fill in the info color, and the white track text. Without one, the
    // rectangle only anchors later text, since its right edge equals left, so text starts at left
    // + padding.
    if (hasTrack) {
      // Linien-Icon
      trackRect = new Rect(this.left + this.dims.padding, this.top + this.dims.arrowY, this.left + this.dims.padding + this.dims.iconWidth, this.top + this.dims.arrowY + this.dims.iconHeight);
      this.canvas.drawRect(trackRect.left - 2, trackRect.top - 2, trackRect.right + 2, 2 + trackRect.bottom, this.subtitlePaint);
      this.canvas.drawRect(trackRect, this.backgroundPaint);
      this.canvas.drawText(this.info.getTrack(), trackRect.left + this.dims.iconTextOffset, trackRect.top + this.dims.titleTextY, titlePaint);
    } else {
      // Linie
      trackRect = new Rect(this.left + this.dims.padding, this.top + this.dims.arrowY, this.left, this.top + this.dims.arrowY + this.dims.iconHeight);
    }

    // i is the bubble's centre for the centre-aligned station name; j and k inset the separator by
    // margin.
    int i = this.right - (this.right - this.left) / 2;
    int j = this.left + this.dims.margin;
    int k = this.right - this.dims.margin;

    // Stationsname
    this.canvas.drawText(this.info.getStationName(), i, this.top + this.dims.titleBaseline, this.textPaint);
    // Linie
    this.canvas.drawLine(j, this.top + this.dims.separatorY, k, this.top + this.dims.separatorY, this.textPaint);
    // Linienname
    this.canvas.drawText(this.info.getVehicleName(), trackRect.right + this.dims.padding, trackRect.top + this.dims.arrivalBaseline, this.subtitlePaint);
    //-richtung & Gleis
    this.canvas.drawText(this.info.getPlatform(), trackRect.right + this.dims.padding, trackRect.top + this.dims.departureBaseline, this.subtitlePaint);
    // Ankunft
    this.canvas.drawText(this.getString(dims.arrivalInfoRes) + " " + this.info.getDepartureText(), trackRect.left, trackRect.top + this.dims.iconSize, this.subtitlePaint);
    // Fußweg
    this.canvas.drawText(this.getString(dims.footpathInfoRes), trackRect.left, trackRect.top + this.dims.rowHeight, this.subtitlePaint);
  }
}
