/*
 * Button listener that calls startApp on the main activity, whatever button index is passed.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

/**
 * Start the app with the current station package when the optional update is declined.
 */
class StartAppDialogListener implements DialogInterface.OnClickListener {

  final SmartWayMainActivity activity;

  StartAppDialogListener(SmartWayMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // startApp sets appStarted, so a later return to the main activity ends it.
    activity.startApp();
  }

}
