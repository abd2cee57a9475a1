/*
 * Dialog button handler that cancels the region screen by setting RESULT_CANCELED and finishing.
 * It does this only once the navigation service is connected; otherwise the click does nothing
 * here.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.content.DialogInterface;

class RegionCancelListener implements DialogInterface.OnClickListener {
    final SmartWayRegion owner;

    RegionCancelListener(SmartWayRegion owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.navigationService != null) {
        	owner.setResult(Activity.RESULT_CANCELED);
        	owner.finish();
        }
    }
}
