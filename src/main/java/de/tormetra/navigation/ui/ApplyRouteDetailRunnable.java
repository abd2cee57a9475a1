/*
 * Runnable that defers a call to the owner's showTransferDialog with the captured navigation event
 * until it is run.
 */
package de.tormetra.navigation.ui;

import de.tormetra.navigation.state.NavigationEvent;

class ApplyRouteDetailRunnable implements Runnable
{
    final NavMapView owner;
    private final NavigationEvent event;

    ApplyRouteDetailRunnable(NavMapView navMapView, NavigationEvent navigationEvent)
    {
        owner = navMapView;
        event = navigationEvent;
    }

    public void run()
    {
        owner.showTransferDialog(event);
    }
}
