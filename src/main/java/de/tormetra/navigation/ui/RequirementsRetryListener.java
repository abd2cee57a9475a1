/*
 * Dialog button handler that asks the requirements screen to open the location settings, without
 * setting a result or finishing.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

class RequirementsRetryListener implements DialogInterface.OnClickListener {
    final CheckSmartWayRequirements owner;

    RequirementsRetryListener(CheckSmartWayRequirements owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.openLocationSettings();
    }
}
