/*
 * Checks the server status for the app on a background thread and reacts on the UI thread.
 * loadPackageInfo stores the response of a GET request for the app id in info, and
 * showStartupResult then reads it; AsyncTask runs onPostExecute after doInBackground, which keeps
 * that order. On failure a dialog lets the user only exit; on success the activity continues its
 * startup checks.
 */
package de.tormetra.navigation.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;

import de.ixrolor.baselib.util.ApiRequests;
import de.tormetra.navigation.R;
import de.tormetra.tafdroid.JsonUtil;
import de.tormetra.tafdroid.c.StatusMessage;
import de.tormetra.tafdroid.d.RestClient;

/**
 * Async task for startup checks with the server.
 * The server status is checked.
 *
 */
class StartupCheckTask extends AsyncTask<Void, Void, Void> {

  final SmartWayMainActivity activity;

  /**
   * Written on the background thread and read in onPostExecute.
   */
  RestClient info = null;

  StartupCheckTask(SmartWayMainActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... params) {
    return loadPackageInfo(params);
  }

  @Override
  protected void onPostExecute(Void result) {
    showStartupResult(result);
  }

  protected Void loadPackageInfo(Void... params) {
    info = ApiRequests.createGetRequest(activity.getRegionApplication().getAppId());
    return null;
  }

  protected void showStartupResult(Void result) {
    if (!info.isSuccess()) {
      StatusMessage message = new StatusMessage();
      message.parseJson(JsonUtil.parseJsonObject(info.getResponseBody()));
      String text = message.getMessage();
      // When the response body carries no message, a text for the HTTP status code is shown.
      if (text == null) {
        text = ApiRequests.getErrorMessage(activity, info.getStatusCode());
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      // Not cancelable, so the exit button, which finishes the activity, is the only way to close
      // it.
      builder.setMessage(text)
          .setCancelable(false)
          .setPositiveButton(R.string.dialog_exit, new ExitDialogClickListener(this));
      AlertDialog alert = builder.create();
      alert.show();
    }
    else {
      activity.checkStartup();
    }
  }

}
