/*
 * Opens MobileBillingActivity from the subscription button without extras; like the payment
 * button, it is shown and enabled only when the stored registration status is "TRUE".
 */
package de.ixrolor.ui.configurations;

import android.content.Intent;
import android.view.View;

import de.ixrolor.account.login.MobileBillingActivity;

/**
 * Öffnet das Mobile Billing.
 */
class UserSubscriptionClickListener implements View.OnClickListener {

    final UserConfigurationsActivity owner;
    UserSubscriptionClickListener(UserConfigurationsActivity activity) {
         this.owner = activity;
    }


        public void onClick(View v) {
        		Intent intent = new Intent(this.owner, this.owner.resolveActivity(MobileBillingActivity.class));
        		this.owner.startActivity(intent);
        }
}
