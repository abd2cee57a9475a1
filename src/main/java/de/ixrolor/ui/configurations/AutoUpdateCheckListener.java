/*
 * Persists the auto-update checkbox state of SettingsActivity to the preferences it was given, on
 * every toggle of that box.
 */
package de.ixrolor.ui.configurations;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * OnCheckedChangeListener, der die CheckBox verarbeitet
 * @see
 * SettingsActivity
 */
class AutoUpdateCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity owner;
    private final SharedPreferences settings;
    private final CheckBox autoUpdateCheckbox;

    AutoUpdateCheckListener(SettingsActivity activity, SharedPreferences settings, CheckBox autoUpdateCheckbox) {
         this.owner = activity;
         this.settings = settings;
         this.autoUpdateCheckbox = autoUpdateCheckbox;
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Writes the checkbox's own state under "autoUpdate", the key SettingsActivity reads back
		// with default true; commit() writes synchronously before returning.
		SharedPreferences.Editor editor = this.settings.edit();
		editor.putBoolean("autoUpdate", this.autoUpdateCheckbox.isChecked());
		editor.commit();		
	}

}
