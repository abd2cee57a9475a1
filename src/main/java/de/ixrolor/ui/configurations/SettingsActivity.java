/*
 * Shows the settings page, whose one checkbox mirrors the "autoUpdate" flag in the private
 * ixrolor_prefs preferences and writes changes back through AutoUpdateCheckListener.
 */
package de.ixrolor.ui.configurations;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

/**
 * Diese Activity stellt allgemeine Einstellungen über IxroLor dar.
 */
public class SettingsActivity extends MainActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.settings);

		SharedPreferences settings = getSharedPreferences("ixrolor_prefs", MODE_PRIVATE);
		
        CheckBox autoUpdateCheckbox = (CheckBox) findViewById(ViewIds.configurations_page_autorefresh_checkbox);
        
    	// A missing flag counts as true; the box is set before the listener is attached, so this
    	// initial state is not written back.
    	autoUpdateCheckbox.setChecked(settings.getBoolean("autoUpdate", true)); 
        
        autoUpdateCheckbox.setOnCheckedChangeListener(
        		new AutoUpdateCheckListener(this, settings, autoUpdateCheckbox));
        
	}
}
