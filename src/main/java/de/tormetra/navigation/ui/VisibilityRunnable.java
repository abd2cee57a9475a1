/*
 * Runnable that shows the owner's reports button when built with true and sets it to GONE when
 * built with false.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class VisibilityRunnable implements Runnable
{
    final NavMapView owner;
    private final boolean visible;

    VisibilityRunnable(NavMapView navMapView, boolean flag)
    {
        owner = navMapView;
        visible = flag;
    }

    public void run()
    {
        owner.reportsButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
