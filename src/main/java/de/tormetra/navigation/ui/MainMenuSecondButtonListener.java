/*
 * Click handler for the main menu's second button that forwards each click to the menu's
 * onSecondButtonClick.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class MainMenuSecondButtonListener implements View.OnClickListener {
    final SmartWayMainMenu owner;

    MainMenuSecondButtonListener(SmartWayMainMenu owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.onSecondButtonClick();
    }
}
