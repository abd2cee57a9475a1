/*
 * Click handler that forwards each click to the options screen's onFirstOptionClick method.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class OptionsFirstListener implements View.OnClickListener {
    final SmartWayOptions owner;

    OptionsFirstListener(SmartWayOptions owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(View view) {
        owner.onFirstOptionClick();
    }
}
