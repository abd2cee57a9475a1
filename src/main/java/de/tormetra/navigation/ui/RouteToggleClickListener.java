package de.tormetra.navigation.ui;

import android.view.View;

/** Click-Listener für den Button, um zwischen der Routennavigation Ausgabe und der Headleiste ( bzw. einer detaillierten Ausgabe )
 * umschalten zu können
 *
 */
class RouteToggleClickListener implements android.view.View.OnClickListener
{
    final NavMapView owner;

    RouteToggleClickListener(NavMapView navMapView)
    {
        owner = navMapView;
    }

    public void onClick(View v)
    {
        // During navigation the click toggles the hint view. Otherwise it toggles the station info
        // panel.
        if(owner.navigationService.isNavigationActive())
        {
            // This is true when the hint view is missing or not visible, meaning this click will
            // show it.
            owner.verboseInfo = owner.navigationHintView == null || owner.navigationHintView.getRoot().getVisibility() != View.VISIBLE;
            if(owner.verboseInfo)
            {
                owner.showNavigationHintView();
                if(owner.followEnabled)
                {
                    // Karte um 100 Pixel nach links und wieder zurück bewegen
                    owner.mapView.scrollTo(owner.mapView.getScrollX() - 100, owner.mapView.getScrollY());
                    owner.mapView.scrollTo(owner.mapView.getScrollX() + 100, owner.mapView.getScrollY());
                    owner.followEnabled = false;
                }
            } else
            {
                owner.hideNavigationHintView();
            }
        } else
        if(owner.stationInfoView.getContainer().getVisibility() == View.VISIBLE)
            owner.stationInfoView.hide();
        else
            owner.stationInfoView.show();
    }
}
