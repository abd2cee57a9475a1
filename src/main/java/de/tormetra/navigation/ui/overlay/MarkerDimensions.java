/*
 * Converts a fixed set of density-independent sizes into whole pixels for one screen density,
 * which the marker bubbles use to place text, icons and separators. Each instance value is the dp
 * figure times the density, truncated toward zero by the int cast. The static fields hold shared
 * fallback values, and the resource fields hold string ids for bubble captions.
 */
package de.tormetra.navigation.ui.overlay;

import android.graphics.Color;

import de.tormetra.navigation.resources.StringIds;

public class MarkerDimensions {
	/**
	 * Light grey, copied into RouteMarker's grey field by every marker constructor.
	 */
	public static int DEFAULT_COLOR = Color.rgb(200, 200, 200);
	public static String UNKNOWN_LABEL = "UNKNOWN";
	public static int INVALID_VALUE = -666;

	public int arrivalInfoRes = StringIds.osm_info_arrival;
	public int departureInfoRes = StringIds.osm_info_departure;
	public int footpathInfoRes = StringIds.osm_info_footpath;
	public int footpathToStopInfoRes = StringIds.osm_info_footpathtostop;
	public int footDistanceInfoRes = StringIds.osm_info_footdistance;
	public int footTimeInfoRes = StringIds.osm_info_foottime;
	public int bubbleWidth;
	public int bubbleHeight;
	public int bubbleMinWidth;
	public int bubbleInset;
	public int strokeWidth;
	public int smallGap;
	public int padding;
	public int innerPadding;
	public int margin;
	public int separatorY;
	public int maxWidth;
	public int titleBaseline;
	public int arrivalBaseline;
	public int departureBaseline;
	public int iconSize;
	public int rowHeight;
	public int arrowY;
	public int iconWidth;
	public int iconHeight;
	public int titleTextY;
	public int iconTextOffset;
	public int rowOffsetY;
	public int maxBubbleWidth;

	/**
	 * With density 1.5, bubbleHeight is (int)(115 × 1.5) = 172 and strokeWidth is (int)(4.5) = 4,
	 * so each value can lose up to one pixel.
	 */
	public MarkerDimensions(float density) {
		bubbleWidth = (int) (180.0F * density);
		bubbleHeight = (int) (115.0F * density);
		bubbleMinWidth = (int) (100.0F * density);
		bubbleInset = (int) (85.0F * density);
		strokeWidth = (int) (3.0F * density);
		smallGap = (int) (15.0F * density);
		padding = (int) (10.0F * density);
		// Built from the already truncated padding, so density 1.5 gives 2 × 15 = 30.
		innerPadding = 2 * padding;
		margin = (int) (5.0F * density);
		separatorY = (int) (27.0F * density);
		maxWidth = (int) (100.0F * density);
		titleBaseline = (int) (20.0F * density);
		arrivalBaseline = (int) (13.0F * density);
		departureBaseline = (int) (28.0F * density);
		iconSize = (int) (50.0F * density);
		rowHeight = (int) (65.0F * density);
		arrowY = (int) (40.0F * density);
		iconWidth = (int) (30.0F * density);
		iconHeight = (int) (30.0F * density);
		titleTextY = (int) (21.0F * density);
		iconTextOffset = (int) (15.0F * density);
		rowOffsetY = (int) (75.0F * density);
		maxBubbleWidth = (int) (200.0F * density);
	}

}
