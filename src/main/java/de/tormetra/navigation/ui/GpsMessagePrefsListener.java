/*
 * Click handler that stores the checkbox state under the preference key doNotShowGpsMessage on
 * every click, so the saved value follows the last click. commit writes the value before onClick
 * returns.
 */
package de.tormetra.navigation.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

class GpsMessagePrefsListener implements View.OnClickListener {
    final CheckSmartWayRequirements owner;

    GpsMessagePrefsListener(CheckSmartWayRequirements owner, SharedPreferences prefs, CheckBox checkBox) {
    	this.owner=owner;
    	this.preferences=prefs;
    	this.checkBox=checkBox;
    }
    
    private final SharedPreferences preferences;
    private final CheckBox checkBox;

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("doNotShowGpsMessage", checkBox.isChecked());
        edit.commit();
    }
}
