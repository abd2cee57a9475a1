/*
 * Opens ProviderActivity from the user submenu's campaign button with CAMPAIGN set to false.
 */
package de.ixrolor.ui.configurations;

import android.content.Intent;
import android.view.View;

import de.ixrolor.account.ProviderActivity;

/**
 * Öffnet die Provider-Auswahl ohne Kampagne.
 */
class UserCampaignClickListener implements View.OnClickListener {

    final UserConfigurationsActivity owner;
    UserCampaignClickListener(UserConfigurationsActivity activity) {
         this.owner = activity;
    }


        public void onClick(View v) {
            Intent intent = new Intent(this.owner, this.owner.resolveActivity(ProviderActivity.class));
            // UserConfigurationsActivity leaves this button clickable only for registered users
            // whose payment method is provider billing.
            intent.putExtra("CAMPAIGN", false);
            this.owner.startActivity(intent);
        }
}
