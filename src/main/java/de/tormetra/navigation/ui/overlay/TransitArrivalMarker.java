/*
 * Places a station icon with a CENTER hotspot at one step's arrival position and draws an info
 * bubble above it. The constructor pairs it with a TransitArrivalInfo for the same step, picks the
 * icon through stationIconRes from the step's departure isMarked flag, then runs initPaints. draw
 * shrinks the text paints until the bubble fits screenWidth. It then adds the background, an
 * optional track shield, the title, a separator and the text rows.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import de.ixrolor.navigation.types.route.RouteStep;
import de.tormetra.navigation.R;

public class TransitArrivalMarker extends RouteMarker
{

	public TransitArrivalMarker( RouteStep legViaArrival, Context context )
	{
		super( legViaArrival, null, legViaArrival.getArrival().getPosition(),
				RouteSegmentType.TransitArrival, context );
		this.info = new TransitArrivalInfo( legViaArrival, context );
		Drawable icon = this.context.getResources().getDrawable(
				stationIconRes( legViaArrival.getDeparture().isMarked() ) );
		setMarker( icon );
		setMarkerHotspot( org.osmdroid.views.overlay.OverlayItem.HotspotPlace.CENTER );
		initPaints();
		return;
	}


	@Override
	public void draw( Canvas c, Point mapTo )
	{
		// A blank track drops the shield and lets the rows fall back to innerPadding width.
		boolean usesTrack = isNotBlank( this.info.getTrack() );
		this.canvas = c;
		this.getMarker( 4 ).copyBounds( this.bounds );
		this.bounds.offset( mapTo.x, mapTo.y );

		float scale;
		// Shrink the text until the bubble fits the screen width
		do
		{

			int header, track, platform;
			header = this.dims.innerPadding
					+ (int) this.textPaint.measureText( this.info
							.getStationName() );
			track = this.dims.iconWidth
					+ this.dims.padding
					*
							3
					+
					(int) this.subtitlePaint.measureText( this.info
							.getVehicleName() );
			platform = this.dims.iconWidth
					+ this.dims.padding
					*
							3
					+
					(int) this.subtitlePaint.measureText( this.info
							.getPlatform() );

			if ( !usesTrack )
			{
				track = this.dims.innerPadding
						+ (int) this.subtitlePaint.measureText( this.info
								.getVehicleName() );
				platform = this.dims.innerPadding
						+
						(int) this.subtitlePaint
								.measureText( this.info.getPlatform() );
			}

			int infoWidth = header;
			infoWidth = (infoWidth > track) ? infoWidth : track;
			// infoWidth takes the widest of the header, track and platform widths.
			infoWidth = (infoWidth > platform) ? infoWidth : platform;

			// left and right put the bubble's midpoint on the marker's: bounds.left 100, width 40,
			// infoWidth 200 and strokeWidth 2 give 18 and 222.
			this.left = this.bounds.left - infoWidth / 2 - this.dims.strokeWidth
					+
					this.bounds.width() / 2;
			this.right = this.left + infoWidth + 2 * this.dims.strokeWidth;
			this.bottom = this.bounds.top;
			// The bubble sits on the marker's top edge and is bubbleMinWidth tall.
			this.top = this.bottom - this.dims.bubbleMinWidth;

			this.width = this.right - this.left
					+ 7
					+ 7;

			if ( this.width > this.screenWidth )
			{
				// Each pass scales both text sizes by the screen-to-bubble ratio minus 0.05 (480 /
				// 600 gives 0.75) and measures again, since the fixed icon and padding widths do
				// not shrink. The reduced sizes persist in the paint fields.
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

		Rect shield = null;
		if ( usesTrack )
		{
			shield = new Rect( this.left + this.dims.padding,
					this.top + this.dims.arrowY, this.left + this.dims.padding
							+
							this.dims.iconWidth, this.top + this.dims.arrowY
							+
							this.dims.iconHeight );
			// The 2-pixel larger rect is painted first and the shield fill over it, then the track
			// text in titlePaint.
			this.canvas.drawRect( shield.left - 2, shield.top - 2,
					shield.right + 2, shield.bottom + 2, this.subtitlePaint );
			this.canvas.drawRect( shield, this.backgroundPaint );
			this.canvas.drawText( this.info.getTrack(),
					shield.left + this.dims.iconTextOffset, shield.top
							+ this.dims.titleTextY, this.titlePaint );
		}
		else
		{
			// Without a track this rect is never drawn; its right edge at this.left makes the text
			// rows start at left + padding.
			shield = new Rect( this.left + this.dims.padding,
					this.top + this.dims.arrowY, this.left, this.top
							+ this.dims.arrowY + this.dims.iconHeight );
		}

		int x1, x2, xc;
		xc = this.right - ( this.right - this.left ) / 2;
		x1 = this.left + this.dims.margin;
		x2 = this.right - this.dims.margin;

		this.canvas.drawText( this.info.getStationName(), xc, this.top
				+ this.dims.titleBaseline, this.textPaint );
		this.canvas.drawLine( x1, this.top + this.dims.separatorY, x2, this.top
				+ this.dims.separatorY, this.textPaint );

		this.canvas.drawText( this.info.getVehicleName(), shield.right
				+ this.dims.padding, shield.top + this.dims.arrivalBaseline,
				this.subtitlePaint );
		this.canvas.drawText( this.info.getPlatform(), shield.right
				+ this.dims.padding, shield.top + this.dims.departureBaseline,
				this.subtitlePaint );

		String infoString = this.getString( this.dims.arrivalInfoRes )
				+ " " + this.info.getDepartureText();

		this.canvas.drawText( infoString, shield.left, shield.top
				+ this.dims.iconSize, this.subtitlePaint );
		return;
	}
}
