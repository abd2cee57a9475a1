/*
 * Click handler that forwards each click to the options screen's onFourthOptionClick method.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class OptionsFourthListener implements View.OnClickListener {
    final SmartWayOptions owner;

    OptionsFourthListener(SmartWayOptions owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(View view) {
        owner.onFourthOptionClick();
    }
}
