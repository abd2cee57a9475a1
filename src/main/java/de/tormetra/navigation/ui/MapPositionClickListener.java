/*
 * Opens the map position screen for the current selection with the same extras as the drop-down
 * address screen, including PURPOSE "ST".
 */
package de.tormetra.navigation.ui;

import android.content.Intent;
import android.view.View;

class MapPositionClickListener implements View.OnClickListener {

  final SmartWayConnectionSelection selection;

  MapPositionClickListener(SmartWayConnectionSelection selection) {
    this.selection = selection;
  }

  @Override
  public void onClick(View view) {

    Intent intent = new Intent(selection, MapPosition.class);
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
    // The result comes back to the selection's onActivityResult with request code 1.
    selection.startActivityForResult(intent, 1);
  }
}
