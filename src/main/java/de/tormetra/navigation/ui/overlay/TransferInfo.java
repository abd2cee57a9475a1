/*
 * Text info for a combined transfer that also keeps the outgoing step's label, line name, display
 * label and color for the bubble's lower row.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;
import android.graphics.Color;

import de.ixrolor.navigation.types.route.RouteStep;

public class TransferInfo extends StepTextInfo {

  private String stopName;
  private String vehicleName;
  private String direction;
  private String colorHex;

  public TransferInfo(RouteStep slashItem, RouteStep backSlashItem, Context context) {
    super(slashItem, backSlashItem, RouteSegmentType.Transfer, context);

    this.stopName = backSlashItem.getLabel();
    this.vehicleName = backSlashItem.getLineName();
    this.direction = backSlashItem.getDisplayLabel();
    this.colorHex = backSlashItem.getColorHex();
  }

  public String getStopName() {
    return this.stopName;
  }

  public String getLineName() {
    return this.vehicleName;
  }

  public String getDirection() {
    return this.direction;
  }

  /**
   * colorHex must be six or eight hex digits without a leading hash, or Color.parseColor throws
   * IllegalArgumentException.
   */
  public int getLineColor() {
    return Color.parseColor("#" + this.colorHex);
  }

}
