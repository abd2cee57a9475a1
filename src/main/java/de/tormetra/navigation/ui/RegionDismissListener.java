/*
 * Dialog button handler that only dismisses the dialog, leaving the region screen open and its
 * result untouched.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class RegionDismissListener implements DialogInterface.OnClickListener {
    final SmartWayRegion owner;

    RegionDismissListener(SmartWayRegion owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
