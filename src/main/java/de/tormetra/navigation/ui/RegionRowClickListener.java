/*
 * Click handler on a region row's radio button that forwards the click to that row's holder.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class RegionRowClickListener implements View.OnClickListener {
    final RegionRowHolder owner;

    RegionRowClickListener(RegionRowHolder owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.onRowClicked();
    }
}
