/*
 * Runnable that defers a call to the owner's showStopInfoDialog with the captured navigation event
 * until it is run.
 */
package de.tormetra.navigation.ui;

import de.tormetra.navigation.state.NavigationEvent;

class ApplyRouteRunnable implements Runnable
{
    final NavMapView owner;
    private final NavigationEvent event;

    ApplyRouteRunnable(NavMapView navMapView, NavigationEvent navigationEvent)
    {
        owner = navMapView;
        event = navigationEvent;
    }

    public void run()
    {
    	owner.showStopInfoDialog(event);
    }
}
