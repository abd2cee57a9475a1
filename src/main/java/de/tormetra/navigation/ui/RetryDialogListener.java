package de.tormetra.navigation.ui;

import android.content.DialogInterface;

/**
 * Retry to load the station package after pressing
 * retry button.
 * 
 */
class RetryDialogListener implements DialogInterface.OnClickListener {

  final SmartWayMainActivity activity;

  RetryDialogListener(SmartWayMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // A retry restarts the whole station package load, not only the failed step.
    activity.loadStationPackage();
  }

}
