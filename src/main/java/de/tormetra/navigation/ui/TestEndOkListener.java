/*
 * Click handler that closes the test-end screen, setting RESULT_OK before finish so the caller
 * receives it.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.view.View;

class TestEndOkListener implements View.OnClickListener {
    final TestEndActivity owner;

    TestEndOkListener(TestEndActivity owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(View v) {
        owner.setResult(Activity.RESULT_OK);
        owner.finish();
    }
}
