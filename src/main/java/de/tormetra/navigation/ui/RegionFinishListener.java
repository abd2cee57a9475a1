/*
 * Dialog button handler that finishes the region screen without setting a result of its own.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class RegionFinishListener implements DialogInterface.OnClickListener {
    final SmartWayRegion owner;

    RegionFinishListener(SmartWayRegion owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	owner.finish();
    }
}
