/*
 * Button handler for the mobile billing screen that switches to the other payment setup: it opens
 * the screen resolved for PaymentConfigActivity and does not finish the current one.
 */
package de.ixrolor.account.login;

import android.content.Intent;
import android.view.View;

class AlternativePaymentClickListener implements View.OnClickListener {
	final MobileBillingActivity mobileBillingActivity;

	AlternativePaymentClickListener(MobileBillingActivity mobileBillingActivity) {
		this.mobileBillingActivity = mobileBillingActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mobileBillingActivity, mobileBillingActivity
				.resolveActivity(PaymentConfigActivity.class));
		mobileBillingActivity.startActivity(intent);
	}
}
