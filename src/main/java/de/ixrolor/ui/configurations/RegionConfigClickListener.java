/*
 * Opens RegionConfigurationsActivity, the region submenu, from the configuration menu's region
 * button, without extras.
 */
package de.ixrolor.ui.configurations;

import android.content.Intent;
import android.view.View;

/**
 * Öffnet die Konfiguration der Region.
 */
class RegionConfigClickListener implements View.OnClickListener {

    final ConfigurationsMenuActivity owner;
    RegionConfigClickListener(ConfigurationsMenuActivity activity) {
         this.owner = activity;
    }


    /**
     * The owner serves as the Intent's context, so the new activity starts from the configuration
     * menu.
     */
    public void onClick(View v) {
        Intent intent = new Intent(this.owner, this.owner.resolveActivity(RegionConfigurationsActivity.class));
        this.owner.startActivity(intent);
    }
}
