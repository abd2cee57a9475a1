/*
 * Opens SubregionMenuActivity from the region submenu's second button, asking for its main-menu
 * purpose.
 */
package de.ixrolor.ui.configurations;

import android.content.Intent;
import android.view.View;

import de.ixrolor.ui.SubregionMenuActivity;

/**
 * Öffnet das Subregionen-Menü als Hauptmenü.
 */
class RegionMainMenuClickListener implements View.OnClickListener {

    final RegionConfigurationsActivity owner;
    RegionMainMenuClickListener(RegionConfigurationsActivity activity) {
         this.owner = activity;
    }


        public void onClick(View v) {
            Intent intent = new Intent(this.owner, this.owner.resolveActivity(SubregionMenuActivity.class));
            // The string MAIN_MENU under key PURPOSE is the only data passed to the started
            // activity.
            intent.putExtra("PURPOSE", "MAIN_MENU");
           this.owner.startActivity(intent);
        }
}
