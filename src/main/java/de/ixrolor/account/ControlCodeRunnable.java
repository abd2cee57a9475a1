/*
 * Closes BarcodeActivity's waiting dialog and reveals the control-code text view; as it touches
 * views, it has to run on the UI thread.
 */
package de.ixrolor.account;

import android.view.View;

import de.ixrolor.resources.ViewIds;

class ControlCodeRunnable implements Runnable {
	final BarcodeActivity owner;

	ControlCodeRunnable(BarcodeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.hideWaitingDialog();
		owner.findViewById(ViewIds.tv_controlCode).setVisibility(View.VISIBLE);
	}
}
