/*
 * Opens UserConfigurationsActivity, the user submenu, without extras; that activity decides from
 * stored login state which options it shows.
 */
package de.ixrolor.ui.configurations;

import android.content.Intent;
import android.view.View;

/**
 * Öffnet die Benutzer-Konfiguration.
 */
class UserConfigClickListener implements View.OnClickListener {

    final ConfigurationsMenuActivity owner;
    UserConfigClickListener(ConfigurationsMenuActivity activity) {
         this.owner = activity;
    }


        public void onClick(View v) {
            Intent intent = new Intent(this.owner, this.owner.resolveActivity(UserConfigurationsActivity.class));
            this.owner.startActivity(intent);
        }
}
