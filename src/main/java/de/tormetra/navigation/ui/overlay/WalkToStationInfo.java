/*
 * Builds StepTextInfo for a WalkToStation segment from one step passed second. It replaces
 * stationName with the given name and caches a duration and distance for WalkToStationMarker.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;

import de.ixrolor.navigation.types.route.RouteStep;

public class WalkToStationInfo extends StepTextInfo
{
	private String distance;
	private int duration;


	public WalkToStationInfo( RouteStep legViaWalk, String name, Context c )
	{
		super( null, legViaWalk, RouteSegmentType.WalkToStation, c );
		this.stationName = name;

		// Null falls back to INVALID_VALUE, which the marker shows as unknown.
		this.duration = ( legViaWalk.getTransferCount() != null ) ? legViaWalk
				.getTransferCount().intValue() : MarkerDimensions.INVALID_VALUE;
		this.distance = ( legViaWalk.getTimeLabel() != null ) ? legViaWalk
				.getTimeLabel() : "";
		return;
	}


	public int getDuration()
	{
		return this.duration;
	}


	public String getDistance()
	{
		return this.distance;
	}
}
