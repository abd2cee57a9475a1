/*
 * Region submenu: the three buttons of the region_configurations layout lead to region selection,
 * the subregion main menu and station packages without campaign, each through a listener holding
 * this activity.
 */
package de.ixrolor.ui.configurations;

import android.os.Bundle;
import android.widget.Button;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

/**
 * Diese Activity beinhaltet die Menu-Optionen für den Konfigurationspunkt "Region".
 * 
 */
public class RegionConfigurationsActivity extends MainActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(Layouts.region_configurations);
        // Button ids map by number: 1 changes the region, 2 opens the subregion menu as main menu,
        // 3 opens station packages; all three must exist in the layout.
        Button region_change = (Button) findViewById(ViewIds.region_config_button_1);
        Button station_package = (Button) findViewById(ViewIds.region_config_button_2);
        Button campaign = (Button) findViewById(ViewIds.region_config_button_3);
        
        region_change.setClickable(true);
        station_package.setClickable(true);
        campaign.setClickable(true);
        
        campaign.setOnClickListener( new RegionCampaignClickListener(this));        
        region_change.setOnClickListener( new RegionConfigSecondClickListener(this));        
        station_package.setOnClickListener( new RegionMainMenuClickListener(this));
        
        
    }
}
