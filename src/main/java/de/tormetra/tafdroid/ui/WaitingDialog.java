/*
 * Shows and hides one modal waiting dialog with the halftransparent theme and the waiting_dialog
 * layout. The dialog is created lazily on show, reused by later shows, and dropped on hide.
 */
package de.tormetra.tafdroid.ui;

import android.app.Dialog;
import android.content.Context;

import de.tormetra.tafdroid.ColorIds;
import de.tormetra.tafdroid.LayoutIds;

public class WaitingDialog {
	private Dialog dialog;
	private final Context context;

	public WaitingDialog(Context context) {
		this.context = context;
	}

	public void showWaiting(boolean closeable) {
		if (dialog == null) {
			dialog = new Dialog(context, ColorIds.halftransparent);
			dialog.setContentView(LayoutIds.waiting_dialog);
		}
		// Cancelability is reapplied on every call, so a reused dialog takes the latest flag.
		dialog.setCancelable(closeable);
		dialog.show();
	}

	public void showWaiting() {
		showWaiting(false);
	}

	public void hideWaiting() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
