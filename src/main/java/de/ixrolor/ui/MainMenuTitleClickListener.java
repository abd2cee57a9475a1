/*
 * Opens RegionPageActivity when the main menu's title image is tapped; MainMenuActivity attaches
 * it in applyRegionBackground.
 */
package de.ixrolor.ui;

import android.content.Intent;
import android.view.View;

/**
 * Klick-Listener für Titel im Hauptmenü.
 * 
 */
class MainMenuTitleClickListener implements View.OnClickListener {

    final MainMenuActivity mainMenu;

    MainMenuTitleClickListener(MainMenuActivity mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.mainMenu, this.mainMenu.resolveActivity(RegionPageActivity.class));
        this.mainMenu.startActivity(intent);
    }

}
