/*
 * Click handler that forwards each click to the options screen's onThirdOptionClick method.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class OptionsThirdListener implements View.OnClickListener {
    final SmartWayOptions owner;

    OptionsThirdListener(SmartWayOptions owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(View view) {
        owner.onThirdOptionClick();
    }
}
