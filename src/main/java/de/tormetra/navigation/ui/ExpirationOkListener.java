/*
 * Click handler that finishes the expiration screen with a result chosen by the flag: true sends
 * RESULT_CANCELED and false sends RESULT_OK.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.view.View;

class ExpirationOkListener implements View.OnClickListener {
	final ExpirationInfo owner;

	private final boolean positive;

	ExpirationOkListener(ExpirationInfo owner, boolean positive) {
    	this.owner=owner;
    	this.positive=positive;
    }
    
    @Override
    public void onClick(View v) {
        owner.setResult(positive ? Activity.RESULT_CANCELED : Activity.RESULT_OK);
        owner.finish();
    }
}
