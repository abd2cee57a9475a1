/*
 * Click handler that opens the owner's route list view through openRouteListView.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class NavMapClickListener implements android.view.View.OnClickListener
{
    final NavMapView owner;

    NavMapClickListener(NavMapView navMapView)
    {
        owner = navMapView;
    }

    public void onClick(View v)
    {
        owner.openRouteListView();
    }
}
