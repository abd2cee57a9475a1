/*
 * Builds StepTextInfo for a TransitArrival segment, passing the step as the first step argument
 * and null as the second.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;

import de.ixrolor.navigation.types.route.RouteStep;

public class TransitArrivalInfo extends StepTextInfo
{

	public TransitArrivalInfo( RouteStep legViaArrival, Context context )
	{
		super( legViaArrival, null, RouteSegmentType.TransitArrival, context );
		return;
	}

}
