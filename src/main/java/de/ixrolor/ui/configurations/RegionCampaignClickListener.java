/*
 * Opens StationPackageActivity from the region submenu's third button with the extra CAMPAIGN set
 * to false.
 */
package de.ixrolor.ui.configurations;

import android.content.Intent;
import android.view.View;

import de.ixrolor.ui.StationPackageActivity;

/**
 * Öffnet die Stationspakete ohne Kampagne.
 */
class RegionCampaignClickListener implements View.OnClickListener {

    final RegionConfigurationsActivity owner;
    RegionCampaignClickListener(RegionConfigurationsActivity activity) {
         this.owner = activity;
    }


        public void onClick(View v) {
            Intent intent = new Intent(this.owner, this.owner.resolveActivity(StationPackageActivity.class));
            // A boolean extra; key and type must agree with what the started activity reads.
            intent.putExtra("CAMPAIGN", false);
            this.owner.startActivity(intent);
        }
}
