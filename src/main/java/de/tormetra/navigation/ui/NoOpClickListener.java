/*
 * Click listener with an empty onClick; the owner reference is stored but never read.
 */
package de.tormetra.navigation.ui;

import android.view.View;

/** Click-Listener ohne Aktion
 *
 */
class NoOpClickListener implements android.view.View.OnClickListener
{
    final NavMapView owner;

    NoOpClickListener(NavMapView navMapView)
    {
        owner = navMapView;
    }

    @Override
	public void onClick(View v)
    {
        //no-op
    }
}
