package de.tormetra.navigation.ui;

import android.content.DialogInterface;

/**
 * Finish the main activity when the dialog button is clicked.
 *
 */
class FinishAppDialogListener implements DialogInterface.OnClickListener {

  final SmartWayMainActivity activity;

  FinishAppDialogListener(SmartWayMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // Ends the main activity. This listener does no other cleanup.
    activity.finish();
  }
}
