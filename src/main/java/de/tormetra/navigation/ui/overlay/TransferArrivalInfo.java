/*
 * Text info for the arrival side of a transfer, built from the incoming step only.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;

import de.ixrolor.navigation.types.route.RouteStep;

public class TransferArrivalInfo extends StepTextInfo {

  public TransferArrivalInfo(RouteStep fromItem, Context context) {
    super(fromItem, null, RouteSegmentType.TransferArrival, context);
  }

}
