/*
 * Builds StepTextInfo for a TransitDeparture segment, passing null first and the step as the
 * second step argument.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;

import de.ixrolor.navigation.types.route.RouteStep;

public class TransitDepartureInfo extends StepTextInfo
{

	public TransitDepartureInfo( RouteStep legViaDeparture, Context context )
	{
		super( null, legViaDeparture, RouteSegmentType.TransitDeparture,
				context );
		return;
	}

}
