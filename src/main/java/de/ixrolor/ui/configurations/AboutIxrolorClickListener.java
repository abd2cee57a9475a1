package de.ixrolor.ui.configurations;

import android.content.Intent;
import android.view.View;

/**
 * Öffnet die Informationen über IxroLor.
 */
class AboutIxrolorClickListener implements View.OnClickListener {

    final ConfigurationsMenuActivity owner;
    AboutIxrolorClickListener(ConfigurationsMenuActivity activity) {
         this.owner = activity;
    }


        /**
         * Starts AboutIxrolorActivity without extras. The version shown there is read in that
         * activity, not passed here.
         */
        public void onClick(View v) {
            Intent intent = new Intent(this.owner, this.owner.resolveActivity(AboutIxrolorActivity.class));
            this.owner.startActivity(intent);
        }
}
