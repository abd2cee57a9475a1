package de.tormetra.navigation.ui;

import android.content.DialogInterface;

/**
 * Start the mandatory station package update when the dialog
 * button is clicked.
 * 
 */
class StationPackageSelectListener implements DialogInterface.OnClickListener {

  final SmartWayMainActivity activity;

  private final String packageName;

  StationPackageSelectListener(SmartWayMainActivity activity, String packageName) {
    this.activity = activity;
    this.packageName = packageName;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // packageName is the version that the download stores once the package is loaded.
    activity.downloadStationPackage(packageName);
  }

}
