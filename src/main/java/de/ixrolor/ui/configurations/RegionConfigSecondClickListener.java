/*
 * Opens RegionSelectActivity from the first button of RegionConfigurationsActivity, with no
 * extras.
 */
package de.ixrolor.ui.configurations;

import android.content.Intent;
import android.view.View;

import de.ixrolor.ui.RegionSelectActivity;

/**
 * Öffnet die Regionsauswahl.
 */
class RegionConfigSecondClickListener implements View.OnClickListener {

    final RegionConfigurationsActivity owner;
    RegionConfigSecondClickListener(RegionConfigurationsActivity activity) {
         this.owner = activity;
    }


        /**
         * Wired to the region_change button, region_config_button_1; nothing from the submenu is
         * passed along.
         */
        public void onClick(View v) {
            Intent intent = new Intent(this.owner, this.owner.resolveActivity(RegionSelectActivity.class));
            this.owner.startActivity(intent);
        }
}
