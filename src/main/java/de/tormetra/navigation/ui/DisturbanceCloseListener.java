/*
 * Click handler for the close button that dismisses the disturbance report dialog it belongs to.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class DisturbanceCloseListener implements View.OnClickListener {
    final DisturbanceReportDialog owner;

    DisturbanceCloseListener(DisturbanceReportDialog owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(View view) {
    	owner.dismiss();
    }
}
