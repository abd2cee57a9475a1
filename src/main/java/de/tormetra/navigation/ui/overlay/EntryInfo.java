/*
 * Builds StepTextInfo for an Entry segment, passing null first and the given step second.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;

import de.ixrolor.navigation.types.route.RouteStep;

public class EntryInfo extends StepTextInfo
{

	public EntryInfo( RouteStep legViaDeparture, Context context )
	{
		super( null, legViaDeparture, RouteSegmentType.Entry, context );
		return;
	}

}
