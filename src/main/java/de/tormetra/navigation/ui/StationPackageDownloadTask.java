/*
 * Downloads the default station package while holding a wake lock and showing a progress dialog.
 * onPreExecute acquires the lock and shows the dialog, doInBackground selects the first package
 * listed in the activity's region data and records versionFile, and onPostExecute releases and
 * dismisses them before either loading the package or offering a retry. The acquire and release
 * happen in the two UI-thread callbacks around the background work.
 */
package de.tormetra.navigation.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.PowerManager;

import java.util.ArrayList;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.baselib.logic.model.Counter;
import de.tormetra.tafdroid.TafLog;
import de.tormetra.tafdroid.a.InternalFile;

/**
 * Async task for requesting the default station package from the server.
 */
class StationPackageDownloadTask extends AsyncTask<Void, Void, Boolean> {

  final SmartWayMainActivity activity;

  private final PowerManager.WakeLock wakeLock;

  private final ProgressDialog progressDialog;

  private final String versionFile;

  StationPackageDownloadTask(SmartWayMainActivity activity, PowerManager.WakeLock wakeLock,
      ProgressDialog progressDialog, String versionFile) {

    this.activity = activity;
    this.wakeLock = wakeLock;
    this.progressDialog = progressDialog;
    this.versionFile = versionFile;
  }

  @Override
  protected Boolean doInBackground(Void... params) {
    return downloadStationPackage(params);
  }

  @Override
  protected void onPostExecute(Boolean result) {
    onDownloadFinished(result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    wakeLock.acquire();
    progressDialog.show();
  }

  protected Boolean downloadStationPackage(Void... params) {
    try {
      ArrayList list = TransitDataRepository.getStationPackages(activity.regionData);
      // An empty list or any exception yields false, which leads to the retry dialog.
      if (list.isEmpty()) {
        TafLog.error("SmartWayMainActivity", "Failed to get station package from server: station package list is empty");
        return false;
      }
      else {
        TafLog.verbose("SmartWayMainActivity", "Number of available station packages: " + list.size());
        Counter item = (Counter) list.get(0);
        TafLog.verbose("SmartWayMainActivity", "Load station package: " + item.getValue());
        // selectStationPackage runs on this background thread with the package label.
        activity.selectStationPackage(item.getLabel());
        InternalFile file = new InternalFile(activity);
        // The version is written only after selection returns, so it is not stored when selection
        // throws.
        file.writeText("station_package_version.dat", versionFile);
        return true;
      }
    } catch (Exception e) {
      TafLog.error("SmartWayMainActivity", "Failed to get station package from server", e);
      return false;
    }
  }

  protected void onDownloadFinished(Boolean result) {
    super.onPostExecute(result);
    // Released before the result is checked, so both outcomes free the wake lock and the dialog.
    wakeLock.release();
    progressDialog.dismiss();
    if (result.booleanValue()) {
      activity.loadStationPackage();
    } else {
      TafLog.error("SmartWayMainActivity", "Failed to get the default station package from the server");
      activity.showRetryDialog();
    }
  }
}
