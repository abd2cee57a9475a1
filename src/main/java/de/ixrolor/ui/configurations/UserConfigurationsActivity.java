/*
 * User submenu: four buttons lead to password reset, PIN menu, provider choice and mobile billing.
 * The stored registration status decides whether the last three are shown at all, and for
 * registered users the stored payment method decides whether the campaign button responds.
 */
package de.ixrolor.ui.configurations;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

/**
 * Diese Activity beinhaltet die Menu-Optionen für den Konfigurationspunkt "Benutzer".
 * 
 */
public class UserConfigurationsActivity extends MainActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		setContentView(Layouts.user_configurations);
        // Ids 1 to 4 map to account, payment, campaign and subscription; listeners are attached
        // before the registration check, so hidden buttons still carry them.
        Button user_account = (Button) findViewById(ViewIds.user_config_button_1);
        Button user_payment = (Button) findViewById(ViewIds.user_config_button_2);
        Button user_campaign = (Button) findViewById(ViewIds.user_config_button_3);
        Button user_subscription = (Button) findViewById(ViewIds.user_config_button_4);
        
        user_campaign.setOnClickListener( new UserCampaignClickListener(this));
        user_account.setOnClickListener( new UserDataClickListener(this));
        user_payment.setOnClickListener( new UserPaymentClickListener(this));
        user_subscription.setOnClickListener( new UserSubscriptionClickListener(this));
        
        
        // Check ob User eingeloggt ist
        String regStatus = readFile("regstatus.dat");
        boolean registered = false;
        // Only the exact string "TRUE" counts as registered; null, "true" or any other content
        // leaves the user unregistered.
        if (regStatus != null && regStatus.equals("TRUE")) {
			registered = true;
		}
        
        if (registered == false) {
        	user_payment.setEnabled(false);
        	user_campaign.setEnabled(false);
        	user_subscription.setEnabled(false);
        	// INVISIBLE keeps the space these buttons take in the layout, unlike GONE.
        	user_payment.setVisibility(View.INVISIBLE);
        	user_campaign.setVisibility(View.INVISIBLE);
        	user_subscription.setVisibility(View.INVISIBLE);
        } else {
        	SharedPreferences settings = getSharedPreferences("ixrolor_prefs", MODE_PRIVATE);
        	// Defaults to PROVIDER_BILLING when unset and is compared ignoring case, so
        	// "provider_billing" also makes the campaign button clickable.
        	String paymentMethod = settings.getString("paymentMethod", "PROVIDER_BILLING");
        	if(paymentMethod.equalsIgnoreCase("PROVIDER_BILLING")) {
        		user_campaign.setClickable(true);
        	} else {
        		user_campaign.setClickable(false);
        	}
        	user_payment.setClickable(true);
        	user_subscription.setClickable(true);
        }
    }
	
}
