/*
 * Opens TermsActivity for the stored region from the configuration menu's agb button.
 */
package de.ixrolor.ui.configurations;

import android.content.Intent;
import android.view.View;

import de.ixrolor.ui.TermsActivity;

/**
 * Öffnet die AGB der gewählten Region.
 */
class RegionListClickListener implements View.OnClickListener {

    final ConfigurationsMenuActivity owner;
    RegionListClickListener(ConfigurationsMenuActivity activity) {
         this.owner = activity;
    }


    public void onClick(View v) {
        Intent intent = new Intent(this.owner, this.owner.resolveActivity(TermsActivity.class));
        // Both values are read as strings from files at click time and go out as "name" and
        // "elementID", together with CONFIG_MENU set to true.
        String region_key = owner.readFile("region.dat");
        String region_id = owner.readFile("region_id.dat");
        intent.putExtra("name", region_key);
        intent.putExtra("elementID", region_id );
        intent.putExtra("CONFIG_MENU", true);
        this.owner.startActivity(intent);
    }
}
