package de.tormetra.navigation.ui;

import android.content.DialogInterface;

/**
 * Finish the main activity when the dialog button is clicked.
 */
class ExitAppDialogListener implements DialogInterface.OnClickListener {

  final SmartWayMainActivity activity;

  ExitAppDialogListener(SmartWayMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Ends the main activity. This listener does no other cleanup.
    activity.finish();
  }

}
