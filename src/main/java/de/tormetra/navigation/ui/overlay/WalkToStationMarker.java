/*
 * Places a marker at one step's departure position and draws a walking-info bubble above it. The
 * constructor stores a WalkToStationInfo with the given name, duration and distance, and chooses
 * the drawable by departureMarker before initPaints. draw builds station, distance and time
 * strings with fallbacks and fits the bubble to screenWidth by shrinking the text. It then paints
 * the background, a framed walk icon, the title, a separator and the two rows.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import de.ixrolor.navigation.types.route.RouteStep;
import de.tormetra.navigation.R;

public class WalkToStationMarker extends RouteMarker
{

	public WalkToStationMarker( RouteStep legViaDeparture,
			boolean departureMarker, Context context, String name )
	{
		super( null, legViaDeparture, legViaDeparture.getDeparture().getPosition(),
				RouteSegmentType.WalkToStation, context );
		this.info = new WalkToStationInfo( legViaDeparture, name, context );

		// A departure marker uses the start pin with its default hotspot; otherwise the station
		// icon, chosen by the departure's isMarked flag, is centred on the position.
		if ( departureMarker )
		{
			Drawable icon = this.context.getResources().getDrawable(
					R.drawable.marker_start );
			setMarker( icon );
		}
		else
		{
			Drawable icon = this.context.getResources().getDrawable(
					stationIconRes( legViaDeparture.getDeparture().isMarked() ) );
			setMarker( icon );
			setMarkerHotspot( org.osmdroid.views.overlay.OverlayItem.HotspotPlace.CENTER );
		}

		initPaints();
		return;
	}


	@Override
	public void draw( Canvas c, Point mapTo )
	{
		this.getMarker( 4 ).copyBounds( this.bounds );
		this.canvas = c;
		this.bounds.offset( mapTo.x, mapTo.y );

		float scale;
		String station, distance, time;
		WalkToStationInfo i = (WalkToStationInfo) this.getInfo();

		// A null name falls back to the footpathInfoRes string.
		station = ( i.stationName == null ) ? this
				.getString( this.dims.footpathInfoRes ) : i.stationName;
		distance = ( (TextUtils.isEmpty( i.getDistance() )) ) ? this
				.getString( this.dims.footDistanceInfoRes )
				+ " " + this.getString( R.string.unknown ) : this
				.getString( this.dims.footDistanceInfoRes )
				+ " " + i.getDistance() + " m";

		// The duration is read as milliseconds: 450000 gives 7 min by integer division, anything
		// under 60000 gives 0 min, and 0 or INVALID_VALUE give unknown.
		time = ( (i.getDuration() == 0) || (i.getDuration() == MarkerDimensions.INVALID_VALUE) ) ? this
				.getString( this.dims.footTimeInfoRes )
				+ " " + this.getString( R.string.unknown ) :
				this.getString( this.dims.footTimeInfoRes )
						+ " "
						+
						Integer.toString( i.getDuration() / ( 60 * 1000 ) )
						+
						" min";

		Bitmap footIcon = BitmapFactory.decodeResource( this.getResources(),
				R.drawable.icon_walk_small ).copy( Bitmap.Config.ARGB_8888, true );
		// Shrink the text until the bubble fits the screen width
		do
		{
			int header = this.dims.innerPadding
					+ (int) this.textPaint.measureText( station );

			int distanceIconWidth = this.dims.iconWidth
					+ this.dims.padding
					*
							3
					+
					(int) this.subtitlePaint.measureText( distance );

			int timeIconWidth = this.dims.iconWidth
					+ this.dims.padding
					*
							3
					+
					(int) this.subtitlePaint.measureText( time );

			// infoWidth is the largest of the distance row, time row and header widths; e.g. 190,
			// 170 and 150 give 190.
			int infoWidth = ( distanceIconWidth > timeIconWidth )
					? distanceIconWidth : timeIconWidth;
			infoWidth = ( infoWidth > header ) ? infoWidth : header;

			// left and right centre the bubble on the marker's midpoint bounds.left +
			// bounds.width() / 2, with one strokeWidth extra on each side.
			this.left = this.bounds.left - infoWidth / 2 - this.dims.strokeWidth
					+ this.bounds.width()
					/ 2;
			this.right = this.left + infoWidth + 2 * this.dims.strokeWidth;
			this.bottom = this.bounds.top;
			this.top = this.bottom - this.dims.bubbleInset;

			this.width = this.right - this.left + 7 + 7;

			if ( this.width > this.screenWidth )
			{
				// Each pass multiplies both text sizes by screenWidth / width - 0.05, e.g. 0.75
				// for 480 and 600; icon and padding widths do not shrink, so the loop repeats the
				// measurement. The reduced sizes persist in the paints.
				scale = ( (float) this.screenWidth / (float) this.width ) - 0.05f;
				this.subtitlePaint.setTextSize( this.subtitlePaint.getTextSize()
						* scale );
				this.textPaint.setTextSize( this.textPaint.getTextSize()
						* scale );
			}
		}
		while ( this.width > this.screenWidth );

		Drawable background = this.getResources().getDrawable(
				R.drawable.button_nine );
		background.setBounds( new Rect( this.left - 7, this.top
				- 7, this.right + 7, this.bottom + 7 ) );
		background.draw( this.canvas );

		// This white colour stays set on backgroundPaint after draw returns.
		this.backgroundPaint.setColor( Color.WHITE );
		Rect icon = new Rect( this.left + this.dims.padding,
				this.top + this.dims.arrowY, this.left + this.dims.padding
						+
						this.dims.iconWidth, this.top + this.dims.arrowY
						+
						this.dims.iconHeight );
		// The 2-pixel larger rect is drawn before the white fill and the walk bitmap, which land
		// on top of it.
		this.canvas.drawRect( icon.left - 2, icon.top - 2, icon.right + 2,
				icon.bottom + 2, this.subtitlePaint );
		this.canvas.drawRect( icon, this.backgroundPaint );

		this.canvas.drawBitmap( footIcon, null, icon, null );

		int x1, x2, xc;
		xc = this.right - ( this.right - this.left ) / 2;
		x1 = this.left + this.dims.margin;
		x2 = this.right - this.dims.margin;

		this.canvas.drawText( station, xc, this.top + this.dims.titleBaseline,
				this.textPaint );
		this.canvas.drawLine( x1, this.top + this.dims.separatorY, x2, this.top
				+ this.dims.separatorY, this.textPaint );

		this.canvas.drawText( distance, icon.right + this.dims.padding,
				icon.top + this.dims.arrivalBaseline, this.subtitlePaint );
		this.canvas.drawText( time, icon.right + this.dims.padding, icon.top
				+ this.dims.departureBaseline, this.subtitlePaint );
		return;
	}

}
