/*
 * Builds StepTextInfo for a Transit segment, passing both steps on in the order given.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;

import de.ixrolor.navigation.types.route.RouteStep;

public class TransitInfo extends StepTextInfo
{

	public TransitInfo( RouteStep legViaDeparture, RouteStep legViaArrival,
			Context context )
	{
		super( legViaDeparture, legViaArrival, RouteSegmentType.Transit,
				context );
		return;
	}

}
