/*
 * Clears the owning task's dialog reference on dismissal, so showDialog skips dismissing a dialog
 * already gone.
 */
package de.tormetra.navigation.d;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener{
	
	final ReportUpdateTask owner;
	
	DialogDismissListener(ReportUpdateTask owner){
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		owner.dialog = null;
	}
	
}
