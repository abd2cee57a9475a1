/*
 * Opens the drop-down address screen for the current selection, passing the search parameters of
 * the SmartWayConnectionSelection as intent extras with PURPOSE fixed to "ST".
 */
package de.tormetra.navigation.ui;

import android.content.Intent;
import android.view.View;

/**
 * Click listener that opens the drop-down address selection.
 *
 */
class DropDownAddressClickListener implements View.OnClickListener {

  final SmartWayConnectionSelection selection;

  DropDownAddressClickListener(SmartWayConnectionSelection selection) {
    this.selection = selection;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(selection,
        SmartWayConnectionDropDownAdress.class);
    // These keys, including "CONNECTION__TYPE" with its double underscore, must match the keys the
    // receiving screen reads.
    intent.putExtra("REGION", selection.region5);
    intent.putExtra("SUBREGION", selection.subregion4);
    intent.putExtra("PURPOSE", "ST");
    intent.putExtra("CONNECTION__TYPE", selection.connectionType);
    intent.putExtra("STARTTYP", selection.startType);
    intent.putExtra("ENDTYP", selection.endType);
    intent.putExtra("STARTID", selection.startId);
    intent.putExtra("ENDID", selection.endId);
    intent.putExtra("TRANSPORTTYPE", selection.transportType);
    intent.putExtra("MODE", selection.mode);
    intent.putExtra("DATEVALUE", selection.dateValue);
    intent.putExtra("STARTNAME", selection.startName);
    intent.putExtra("ENDNAME", selection.endName);
    // Started without asking for a result, unlike the map position screen.
    selection.startActivity(intent);
  }
  
}
