/*
 * Base for route map markers. It holds the one or two route steps a marker describes, its segment
 * type, pixel dimensions for the current density, and the paint and bounds fields that subclasses
 * fill during draw. Subclasses call this constructor, assign info, then call initPaints, which
 * reads info's color, so that order is required. matchesStation lets MarkerList find a marker by
 * station id; draw and setProblem do nothing here.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.util.GeoPoint;

import de.ixrolor.navigation.types.route.RouteStep;
import de.tormetra.navigation.resources.ResourceDrawable;

public class RouteMarker extends OverlayItem {
  /**
   * Static, so each construction overwrites it with the newest context's density, shared by all
   * instances.
   */
  protected static float density;
  
  protected StepTextInfo info;
  protected RouteStep fromLeg;
  protected RouteStep toLeg;
  protected RouteSegmentType type;
  protected Context context;
  protected MarkerDimensions dims;
  protected Paint textPaint;
  protected Paint titlePaint;
  protected Paint subtitlePaint;
  protected Paint backgroundPaint;
  protected final Paint linePaint;
  protected final Paint borderPaint;
  protected final Paint boldPaint;
  protected Canvas canvas;

  protected final Rect bounds = new Rect();

  /**
   * The edges right, top, left and bottom describe the bubble in canvas pixels and are recomputed
   * on every draw.
   */
  protected int right;

  protected int top;

  protected int left;

  protected int bottom;

  protected final int grey;

  protected int width;

  protected final int screenWidth;

  /**
   * Passes an empty title and description to OverlayItem, with p as the map position. screenWidth
   * lets subclasses shrink text when a bubble would not fit.
   */
  public RouteMarker(RouteStep paramTrainLeg, RouteStep paramTrainLeg2, GeoPoint p, RouteSegmentType paramTrainLegType, Context context) {
    super("", "", p);
    this.context = context;
    density = this.context.getResources().getDisplayMetrics().density;
    this.dims = new MarkerDimensions(density);
    this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;

    this.type = paramTrainLegType;
    this.fromLeg = paramTrainLeg;
    this.toLeg = paramTrainLeg2;
    this.grey = MarkerDimensions.DEFAULT_COLOR;

    this.linePaint = new Paint();

    this.borderPaint = new Paint();
    this.borderPaint.setAntiAlias(true);

    this.boldPaint = new Paint();
    this.boldPaint.setFakeBoldText(true);
    this.boldPaint.setAntiAlias(true);
  }

  /**
   * Sizes build on Paint's default text size. The title gets (default + 5) × density and the
   * subtitle gets (default + 2) × density, so a default of 12 at density 2 yields 34 and 28 px.
   */
  protected void initPaints() {
    this.titlePaint = new Paint();
    this.titlePaint.setColor(-1);
    this.titlePaint.setAntiAlias(true);
    this.titlePaint.setTextSize((5.0F + this.titlePaint.getTextSize()) * density);
    this.titlePaint.setTextAlign(Paint.Align.CENTER);

    this.backgroundPaint = new Paint();
    this.backgroundPaint.setColor(this.info.getColor());
    this.backgroundPaint.setAntiAlias(true);

    // Copies titlePaint, including its scaled size, then switches to opaque black; titlePaint
    // itself stays white.
    this.textPaint = new Paint(this.titlePaint);
    this.textPaint.setColor(-16777216);
    this.textPaint.setTextAlign(Paint.Align.CENTER);
    this.textPaint.setAntiAlias(true);

    this.subtitlePaint = new Paint();
    this.subtitlePaint.setColor(-16777216);
    this.subtitlePaint.setTextSize((2.0F + this.subtitlePaint.getTextSize()) * density);
    this.subtitlePaint.setTextAlign(Paint.Align.LEFT);
    this.subtitlePaint.setAntiAlias(true);

  }

  public StepTextInfo getInfo() {
    return this.info;
  }

  public void draw(Canvas paramCanvas, Point paramPoint) {
  }

  protected String getString(int paramInt) {
    return this.context.getResources().getString(paramInt);
  }

  protected Resources getResources() {
    return this.context.getResources();
  }

  /**
   * True selects the alternate drawable; subclasses pass the departure's isMarked flag.
   */
  protected static int stationIconRes(boolean paramBoolean) {
    if (paramBoolean)
      return ResourceDrawable.marker_station_dummy;
    return ResourceDrawable.marker_station;
  }

  protected static int transferIconRes(boolean paramBoolean) {
    if (paramBoolean)
      return ResourceDrawable.marker_transfer_station_dummy;
    return ResourceDrawable.marker_transfer_station;
  }

  /**
   * Whitespace-only strings count as blank.
   */
  protected static boolean isNotBlank(String paramString) {
    return (paramString != null) && (!paramString.trim().equals(""));
  }

  /**
   * Überprüft, ob der aktuelle Routenabschnitt diese Station enthält
   */
  public boolean matchesStation(String stationId) {
    // TransitDeparture markers never match. Otherwise the departure id of toLeg is checked first,
    // then that of fromLeg; both compare departures, not arrivals.
    boolean positiv = false;
    if (type != RouteSegmentType.TransitDeparture) {
      if (toLeg != null)
        positiv = toLeg.getDeparture().getId().equals(stationId);
      if (fromLeg != null && !positiv)
        positiv = fromLeg.getDeparture().getId().equals(stationId);
    }
    return positiv;
  }

  /**
   * Augenmerk auf diese Station
   */
  public void setProblem(boolean problem) {

  }
}
