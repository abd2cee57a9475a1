package de.ixrolor.ui.configurations;

import android.content.Intent;
import android.view.View;

/**
 * Öffnet die Einstellungen.
 */
class SettingsClickListener implements View.OnClickListener {

    final ConfigurationsMenuActivity owner;
    SettingsClickListener(ConfigurationsMenuActivity activity) {
         this.owner = activity;
    }


    /**
     * Starts SettingsActivity without extras; the auto-update setting is read there from
     * ixrolor_prefs.
     */
    public void onClick(View v) {
        Intent intent = new Intent(this.owner, this.owner.resolveActivity(SettingsActivity.class));
        this.owner.startActivity(intent);
    }
}
