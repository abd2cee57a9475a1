/*
 * Text info for the departure side of a transfer, built from the outgoing step only.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;

import de.ixrolor.navigation.types.route.RouteStep;

public class TransferDepartureInfo extends StepTextInfo {

  public TransferDepartureInfo(RouteStep toItem, Context context) {
    super(null, toItem, RouteSegmentType.TransferDeparture, context);
  }

}
