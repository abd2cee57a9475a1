/*
 * Starts the Impressum activity without extras; Impressum reads the region from region.dat itself
 * and fetches its HTML.
 */
package de.ixrolor.ui.configurations;

import android.content.Intent;
import android.view.View;

/**
 * Öffnet das Impressum.
 */
class ImpressumClickListener implements View.OnClickListener {

    final ConfigurationsMenuActivity owner;
    ImpressumClickListener(ConfigurationsMenuActivity activity) {
         this.owner = activity;
    }


        public void onClick(View v) {
            Intent intent = new Intent(this.owner, this.owner.resolveActivity(Impressum.class));
            this.owner.startActivity(intent);
        }
}
