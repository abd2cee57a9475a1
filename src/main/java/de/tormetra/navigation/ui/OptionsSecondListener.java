/*
 * Click handler that forwards each click to the options screen's onSecondOptionClick method.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class OptionsSecondListener implements View.OnClickListener {
    final SmartWayOptions owner;

    OptionsSecondListener(SmartWayOptions owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(View view) {
        owner.onSecondOptionClick();
    }
}
