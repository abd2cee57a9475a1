/*
 * Click handler that switches the owning map view to the BACK_TO_NAVIGATION view state.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class BackToNavigationClickListener implements android.view.View.OnClickListener
{
    final NavMapView owner;

    BackToNavigationClickListener(NavMapView navMapView)
    {
        owner = navMapView;
    }

    public void onClick(View v)
    {
        try
        {
            owner.setViewState(NavigationStartMode.BACK_TO_NAVIGATION);
        }
        catch (Exception exception)
        {
            // Failures are only printed, so the click itself never throws.
            exception.printStackTrace();
        }
    }
}
