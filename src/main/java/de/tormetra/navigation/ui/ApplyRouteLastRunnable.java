/*
 * Runnable that defers a call to the owner's showDepartureDialog with the captured navigation
 * event until it is run.
 */
package de.tormetra.navigation.ui;

import de.tormetra.navigation.state.NavigationEvent;

class ApplyRouteLastRunnable implements Runnable
{
    final NavMapView owner;
    private final NavigationEvent event;

    ApplyRouteLastRunnable(NavMapView navMapView, NavigationEvent navigationEvent)
    {
        owner = navMapView;
        event = navigationEvent;
    }

    public void run()
    {
    	owner.showDepartureDialog(event);
    }
}
