/*
 * Builds the configuration menu: six buttons from the configurations layout each get a listener
 * that starts one follow-up activity, and every listener is given this activity as the owner it
 * starts from.
 */
package de.ixrolor.ui.configurations;

import android.os.Bundle;
import android.widget.Button;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

/**
 * Diese Activity beinhaltet das Menu für die Konfigurationen.
 */

public class ConfigurationsMenuActivity extends MainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.configurations);

        // All six ids must exist in the configurations layout; findViewById returns null for a
        // missing id, and the setClickable calls below would then throw.
        Button region = (Button) findViewById(ViewIds.option_menu_layout_button_region);
        Button user = (Button) findViewById(ViewIds.option_menu_layout_button_user);
        Button impressum = (Button) findViewById(ViewIds.option_menu_layout_button_imprint);
        Button ixrolor = (Button) findViewById(ViewIds.option_menu_layout_button_ixrolor);

        Button settings = (Button) findViewById(ViewIds.option_menu_layout_button_settings);
        Button agb = (Button) findViewById(ViewIds.option_menu_layout_button_agb);

        region.setClickable(true);
        user.setClickable(true);
        impressum.setClickable(true);
        ixrolor.setClickable(true);
        settings.setClickable(true);
        agb.setClickable(true);

        region.setOnClickListener(new RegionConfigClickListener(this));

        user.setOnClickListener(new UserConfigClickListener(this));

        impressum.setOnClickListener(new ImpressumClickListener(this));

        ixrolor.setOnClickListener(new AboutIxrolorClickListener(this));

        settings.setOnClickListener(new SettingsClickListener(this));

        // The agb button opens TermsActivity through RegionListClickListener, which passes the
        // stored region name and id as extras.
        agb.setOnClickListener(new RegionListClickListener(this));

    }

}
