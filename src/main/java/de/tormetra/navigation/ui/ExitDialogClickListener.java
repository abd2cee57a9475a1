package de.tormetra.navigation.ui;

import android.content.DialogInterface;

/**
 * Close the main activity in case of a failure on the server.
 *
 */
class ExitDialogClickListener implements DialogInterface.OnClickListener {

  final StartupCheckTask task;

  ExitDialogClickListener(StartupCheckTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    // Finishes the activity that started the task after a failed server check.
    task.activity.finish();
  }

}
