/*
 * Builds StepTextInfo for a Destination segment, giving the step as the second step argument and
 * null as the first.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;

import de.ixrolor.navigation.types.route.RouteStep;

public class DestinationInfo extends StepTextInfo
{

	public DestinationInfo( RouteStep legViaWalk, Context context )
	{
		super( null, legViaWalk, RouteSegmentType.Destination, context );
		return;
	}


}
