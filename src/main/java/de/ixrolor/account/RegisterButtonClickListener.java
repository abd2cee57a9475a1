/*
 * Button handler on the verification screen. It opens MobileBillingActivity, resolved through the
 * activity's resolveActivity, without passing any extras.
 */
package de.ixrolor.account;

import android.content.Intent;
import android.view.View;

import de.ixrolor.account.login.MobileBillingActivity;

class RegisterButtonClickListener implements android.view.View.OnClickListener { 
	final VerifyCodeActivity activity;

	RegisterButtonClickListener(VerifyCodeActivity activity){
		this.activity=activity;
	}
	

		public void onClick(View v) {
			Intent regIntent = new Intent( activity.context, activity.resolveActivity( MobileBillingActivity.class));
			activity.startActivity(regIntent);
			
		}
}
