/*
 * Dialog button handler that resets navigation on the owning map view, then launches the stored
 * intent with extra ACTION set to 1, and finally finishes the owner.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Setzt die Navigation zurück und startet den Intent mit ACTION 1
 * 
 */
class ActionOneClickListener implements DialogInterface.OnClickListener
{
    final NavMapView owner;
    private final Intent intent;

    ActionOneClickListener(NavMapView owner, Intent intent)
    {
        this.owner = owner;
        this.intent = intent;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        owner.resetNavigation();
        intent.putExtra("ACTION", 1);
        owner.startActivity(intent);
        owner.finish();
    }
}
