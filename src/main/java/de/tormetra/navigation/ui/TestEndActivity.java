/*
 * Screen that shows one of two info texts, one for a new install and one for an update, and closes
 * with RESULT_OK through its OK button.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import de.tormetra.navigation.R;

public class TestEndActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.testend);

        // The launching intent must carry extras, because getExtras() is used directly. A missing
        // newinstall key reads as false and selects the update text.
        boolean newInstall = getIntent().getExtras().getBoolean("newinstall");

        TextView infoText = (TextView) findViewById(R.id.info_text);
        if (newInstall)
            infoText.setText(getText(R.string.testend_newinstall_info));
        else
            infoText.setText(getText(R.string.testend_update_info));

        findViewById(R.id.button_ok).setOnClickListener(new TestEndOkListener(this));

    }
}
