/*
 * Places a station icon with a CENTER hotspot at one step's departure position and draws an info
 * bubble above it. The constructor builds a TransitDepartureInfo for the same step, chooses the
 * icon from the departure's isMarked flag through stationIconRes, and calls initPaints. draw
 * follows the same layout as TransitArrivalMarker, but its last row shows the departureInfoRes
 * label with the arrival text.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import de.ixrolor.navigation.types.route.RouteStep;
import de.tormetra.navigation.R;

public class TransitDepartureMarker extends RouteMarker
{

	public TransitDepartureMarker( RouteStep legViaDeparture, Context context )
	{
		super( null, legViaDeparture, legViaDeparture.getDeparture().getPosition(),
				RouteSegmentType.TransitDeparture, context );
		this.info = new TransitDepartureInfo( legViaDeparture, context );
		Drawable icon = this.context.getResources().getDrawable(
				stationIconRes( legViaDeparture.getDeparture().isMarked() ) );
		setMarker( icon );

		setMarkerHotspot( org.osmdroid.views.overlay.OverlayItem.HotspotPlace.CENTER );
		initPaints();
		return;
	}


	@Override
	public void draw( Canvas c, Point mapTo )
	{
		boolean usesTrack = isNotBlank( this.info.getTrack() );
		this.canvas = c;
		// The marker drawable's bounds, shifted by mapTo, are the reference for every coordinate
		// below.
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
			// With a track, each row reserves iconWidth plus three paddings beside its text.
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
			infoWidth = (infoWidth > platform) ? infoWidth : platform;

			// Centres the bubble: the marker's midpoint is bounds.left + bounds.width() / 2, and
			// left sits half of infoWidth plus one strokeWidth before it; right adds infoWidth and
			// two strokeWidths.
			this.left = this.bounds.left - infoWidth / 2 - this.dims.strokeWidth
					+
					this.bounds.width() / 2;
			this.right = this.left + infoWidth + 2 * this.dims.strokeWidth;
			this.bottom = this.bounds.top;
			this.top = this.bottom - this.dims.bubbleMinWidth;

			// The width includes the 7-pixel margin on both sides that the background rect later
			// adds.
			this.width = this.right - this.left
					+ 7
					+ 7;

			if ( this.width > this.screenWidth )
			{
				// For screenWidth 480 and width 600 the factor is 0.75; only the text shrinks, so
				// the loop measures again, and the smaller sizes stay in the paints.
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
			// The enlarged rect goes down before the shield fill, which is painted over it, and
			// the track text goes last.
			this.canvas.drawRect( shield.left - 2, shield.top - 2,
					shield.right + 2, shield.bottom + 2, this.subtitlePaint );
			this.canvas.drawRect( shield, this.backgroundPaint );
			this.canvas.drawText( this.info.getTrack(),
					shield.left + this.dims.iconTextOffset, shield.top
							+ this.dims.titleTextY, this.titlePaint );
		}
		else
		{
			shield = new Rect( this.left + this.dims.padding,
					this.top + this.dims.arrowY, this.left, this.top
							+ this.dims.arrowY + this.dims.iconHeight );
		}

		int x1, x2, xc;
		// xc is the bubble midpoint for the title; x1 and x2 inset the separator line by margin.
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

		// This row, iconSize below the shield top, pairs departureInfoRes with the arrival text.
		String infoString = this.getString( this.dims.departureInfoRes )
				+ " " + this.info.getArrivalText();

		this.canvas.drawText( infoString, shield.left, shield.top
				+ this.dims.iconSize, this.subtitlePaint );
		return;
	}

}
