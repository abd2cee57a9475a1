/*
 * Runnable that defers a call to the owner's autoZoomForSnapshot with the captured navigation
 * event until it is run.
 */
package de.tormetra.navigation.ui;

import de.tormetra.navigation.state.NavigationEvent;

class ShowRouteRunnable implements Runnable
{
    final NavMapView owner;
    private final NavigationEvent navigationEvent;

    ShowRouteRunnable(NavMapView navMapView, NavigationEvent navigationEvent)
    {
        owner = navMapView;
        this.navigationEvent = navigationEvent;
    }

    public void run()
    {
        owner.autoZoomForSnapshot(navigationEvent);
    }
}
