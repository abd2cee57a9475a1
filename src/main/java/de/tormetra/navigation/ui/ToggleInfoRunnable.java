/*
 * Runnable that sets the owner's station info container to GONE when built with true and to
 * VISIBLE when built with false.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class ToggleInfoRunnable implements Runnable
{
    final NavMapView owner;
    private final boolean hidden;

    ToggleInfoRunnable(NavMapView navMapView, boolean flag)
    {
        owner = navMapView;
        hidden = flag;
    }

    public void run()
    {
        owner.stationInfoView.getContainer().setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
