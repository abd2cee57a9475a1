/*
 * Places the destination pin at one step's arrival position and draws a walking-info bubble above
 * it. The constructor builds a WalkToDestinationInfo carrying the given name, a duration and a
 * distance, then runs initPaints. draw turns these into station, distance and time strings and
 * sizes the bubble from them until it fits screenWidth. It then paints the background, a framed
 * walk icon, the title, a separator and two rows.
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

public class WalkToDestinationMarker extends RouteMarker
{

	public WalkToDestinationMarker( RouteStep legViaArrival,
			Context context, String name )
	{
		super( null, legViaArrival, legViaArrival.getArrival().getPosition(),
				RouteSegmentType.WalkToDestination, context );
		this.info = new WalkToDestinationInfo( legViaArrival, name, context );
		Drawable icon = this.context.getResources().getDrawable(
				R.drawable.marker_destination );
		setMarker( icon );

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
		// The cast relies on the constructor having stored a WalkToDestinationInfo in info.
		WalkToDestinationInfo i = (WalkToDestinationInfo) this.getInfo();

		station = ( i.stationName == null ) ? this
				.getString( this.dims.footpathInfoRes ) : i.stationName;
		// An empty distance shows as R.string.unknown; otherwise the value is appended with a " m"
		// suffix.
		distance = ( (TextUtils.isEmpty( i.getDistance() )) ) ? this
				.getString( this.dims.footDistanceInfoRes )
				+ " " + this.getString( R.string.unknown ) : this
				.getString( this.dims.footDistanceInfoRes )
				+ " " + i.getDistance() + " m";

		// 0 and INVALID_VALUE both read as unknown; other values are divided by 60000 with integer
		// division, so 450000 shows as 7 min and anything under 60000 as 0 min.
		time = ( (i.getDuration() == 0) || (i.getDuration() == MarkerDimensions.INVALID_VALUE) ) ? this
				.getString( this.dims.footTimeInfoRes )
				+ " " + this.getString( R.string.unknown ) :
				this.getString( this.dims.footTimeInfoRes )
						+ " "
						+
						Integer.toString( i.getDuration() / ( 60 * 1000 ) )
						+
						" min";

		// A mutable ARGB_8888 copy of the walk icon is decoded on every draw call.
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

			// Both rows always reserve icon room, so the wider of them is compared with the
			// header.
			int infoWidth = ( distanceIconWidth > timeIconWidth )
					? distanceIconWidth : timeIconWidth;
			infoWidth = ( infoWidth > header ) ? infoWidth : header;

			this.left = this.bounds.left - infoWidth / 2 - this.dims.strokeWidth
					+ this.bounds.width()
					/ 2;
			this.right = this.left + infoWidth + 2 * this.dims.strokeWidth;
			this.bottom = this.bounds.top;
			// The bubble's bottom is the marker's top edge, and its height is bubbleInset.
			this.top = this.bottom - this.dims.bubbleInset;

			this.width = this.right - this.left + 7 + 7;

			if ( this.width > this.screenWidth )
			{
				// Scale is screenWidth / width - 0.05, e.g. 0.75 for 480 and 600; the fixed widths
				// stay, so the loop measures again, and the shrunk sizes remain in the paints.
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

		// backgroundPaint is set to white for the icon box and keeps that colour after draw
		// returns.
		this.backgroundPaint.setColor( Color.WHITE );
		Rect icon = new Rect( this.left + this.dims.padding,
				this.top + this.dims.arrowY, this.left + this.dims.padding
						+
						this.dims.iconWidth, this.top + this.dims.arrowY
						+
						this.dims.iconHeight );
		this.canvas.drawRect( icon.left - 2, icon.top - 2, icon.right + 2,
				icon.bottom + 2, this.subtitlePaint );
		this.canvas.drawRect( icon, this.backgroundPaint );

		// A null source rect draws the whole bitmap scaled into the icon box.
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
