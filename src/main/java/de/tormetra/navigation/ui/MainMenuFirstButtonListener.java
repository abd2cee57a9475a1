/*
 * Click handler for the main menu's first button that forwards each click to the menu's
 * onFirstButtonClick.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class MainMenuFirstButtonListener implements View.OnClickListener {
    final SmartWayMainMenu owner;

    MainMenuFirstButtonListener(SmartWayMainMenu owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.onFirstButtonClick();
    }
}
