/*
 * Runs on the UI side once the station package request is done. It reads region, modules and
 * parseFailed from the activity reached through parent.adapter.activity. It hides the waiting
 * dialog first. Then it either shows a connection error dialog or builds the main menu intent,
 * which it hands to a MessageDialogBuilder with a confirmation message.
 */
package de.ixrolor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import de.ixrolor.resources.StringResources;
import de.tormetra.tafdroid.ui.MessageDialogBuilder;

class StationPackageMenuRunnable implements Runnable {

	final StationPackageClickListener parent;

	StationPackageMenuRunnable(StationPackageClickListener owner) {
		parent = owner;
	}

	public void run() {
		parent.adapter.activity.hideWaitingDialog();
		Log.i("StationPackageMenu", "" + parent.adapter.activity.region + parent.adapter.activity.modules);
		if (parent.adapter.activity.parseFailed) {
			AlertDialog.Builder builder = new AlertDialog.Builder(parent.adapter.activity);
			builder.setMessage(parent.adapter.activity.getString(StringResources.message_request_connection_error));
			// The dialog cannot be cancelled, so the only way out is the OK button, whose
			// ConnectionErrorOkListener opens the main menu.
			builder.setCancelable(false);
			builder.setPositiveButton(parent.adapter.activity.getString(StringResources.text_ok), new ConnectionErrorOkListener(this));
			builder.show();

		} else {
			// When parsing succeeded but region or modules is null, nothing further is shown after
			// the waiting dialog is hidden.
			if (parent.adapter.activity.region != null && parent.adapter.activity.modules != null) {
				boolean campaign = parent.adapter.activity.getIntent().getBooleanExtra("CAMPAIGN", true);
				Intent intent = new Intent(parent.adapter.activity, parent.adapter.activity.resolveActivity(MainMenuActivity.class));
				intent.putExtra("REGION", parent.adapter.activity.region);
				intent.putExtra("MODUL_STATIONS", parent.adapter.activity.modules.isEnabled());
				intent.putExtra("MODUL_NEWS", parent.adapter.activity.modules.isVisible());
				intent.putExtra("MODUL_TRAFFICNEWS", parent.adapter.activity.modules.isEditable());
				intent.putExtra("MODUL_SERVICE", parent.adapter.activity.modules.isShared());
				intent.putExtra("MODUL_STATIONMONITOR", parent.adapter.activity.modules.isPinned());
				intent.putExtra("MODUL_CONNECTION", parent.adapter.activity.modules.isArchived());
				intent.putExtra("MODUL_MAPS", parent.adapter.activity.modules.isHidden());
				intent.putExtra("CAMPAIGN", campaign);
				// CLEAR_TOP removes the activities above an existing main menu instance in the
				// back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				MessageDialogBuilder builder = new MessageDialogBuilder(parent.adapter.activity.context,
						parent.adapter.activity.getString(StringResources.msg_stationpackage_ok), intent);
				builder.showMessages();
			}
		}
	}
}
