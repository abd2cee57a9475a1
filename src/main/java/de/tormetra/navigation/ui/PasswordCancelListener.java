/*
 * Click handler that returns RESULT_CANCELED from the password screen and closes it. setResult
 * must come before finish for the caller to receive that result.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.view.View;

class PasswordCancelListener implements View.OnClickListener {
    final PasswordQuery query;

    PasswordCancelListener(PasswordQuery query) {
		        this.query = query;
		    }

    @Override
    public void onClick(View v) {
				query.setResult(Activity.RESULT_CANCELED);
				query.finish();
			}

}
