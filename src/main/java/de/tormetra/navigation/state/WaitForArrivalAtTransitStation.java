/*
 * Handles navigation events while the journey waits to arrive at a transit station, moving the
 * shared state context to a following state on location and position updates. Each outgoing
 * transition runs the same sequence: onExit on the state returned by context.getStateMachine(),
 * then context.setState, then onEntry on the state just set, with debug lines around each step
 * when context.isDebugEnabled(). Location updates choose between reaching the destination, leaving
 * the wide end range and the departed case, and position updates check whether the station is
 * reached. Anything not matched goes to DefaultState.
 */
package de.tormetra.navigation.state;

final class WaitForArrivalAtTransitStation extends DefaultState {
    WaitForArrivalAtTransitStation(String p_name, int p_id) {
        super(p_name, p_id);
    }

    @Override
    protected void onEntry(final StateContext context) {
        // The relay hooks run in a fixed order, and refreshDisplay comes last, so it runs after
        // the station is prepared and the navigation state is cleared.
        final NavigationEventRelay nav = context.getNavigation();
        nav.onWaitForArrivalAtTransitStation();
        nav.prepareTransitStation();
        
        nav.clearNavigationState();
        nav.refreshDisplay();
    }

    /**
     * Only logs when debugging is on. It sets no state and calls neither onExit nor onEntry, so
     * the machine stays in this state.
     */
    @Override
    protected void defaultTransition(final StateContext context) {
        if(context.isDebugEnabled()) context.getLogStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalAtTransitStation");
        if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Default()");
        
        if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Default()");
    }

    @Override
    protected void setLocation(final StateContext context) {
        final NavigationEventRelay nav = context.getNavigation();
        if(context.isDebugEnabled()) context.getLogStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalAtTransitStation");
        
        // The checks run in this order, so being near the station wins over leaving the station or
        // a departed station in the same update. An update that matches none of the three goes to
        // DefaultState's setLocation.
        if (nav.isNearTransitStation()) {
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Exit(context)");
            // onExit runs before setState, so the exit hook is this state's and the entry hook
            // further down is destinationReached's. No navigation actions run in between.
            context.getStateMachine().onExit(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Exit(context)");

            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.setLocation()");
            if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.setLocation()");
            context.setState(EasyNavStates.destinationReached);
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Entry(context)");
            context.getStateMachine().onEntry(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Entry(context)");
        } else if (!nav.isWideEndRange()) {
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Exit(context)");
            context.getStateMachine().onExit(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Exit(context)");

            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.setLocation()");
            // The three reset calls sit in a try so that the finally block still switches to
            // stationLeft and runs its onEntry if one of them throws. The exception then continues
            // to the caller after that entry.
            context.beginTransition();
            try {
                // Tracking stops before the route is cleared and the journey reset. These are the
                // only navigation actions that any branch of this method performs.
                nav.stopTracking();
                nav.clearRoute();
                nav.resetJourney();
            } finally {
                if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.setLocation()");
                // setState comes before onEntry inside finally, so the entry hook that follows
                // belongs to stationLeft and not to this state.
                context.setState(EasyNavStates.stationLeft);
                if(context.isDebugEnabled()) context.getLogStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Entry(context)");
                context.getStateMachine().onEntry(context);
                if(context.isDebugEnabled()) context.getLogStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Entry(context)");
            }
        } else if (nav.isStationDeparted()) {
            // Reached only while still inside the wide end range. A departed station then leads to
            // waitForArrivalNearTransitStation with no navigation actions in between.
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Exit(context)");
            context.getStateMachine().onExit(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Exit(context)");

            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.setLocation()");
            
            if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.setLocation()");
            context.setState(EasyNavStates.waitForArrivalNearTransitStation);
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Entry(context)");
            context.getStateMachine().onEntry(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Entry(context)");
        } else super.setLocation(context);
    }

    @Override
    protected void onPositionUpdate(final StateContext context) {
        final NavigationEventRelay nav = context.getNavigation();
        if(context.isDebugEnabled()) context.getLogStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalAtTransitStation");
        // Reaching the station from this state leads to atStationEarlyStop. Any other position
        // update is left to DefaultState's onPositionUpdate.
        if (nav.isStationReached()) {
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Exit(context)");
            context.getStateMachine().onExit(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Exit(context)");

            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.setSpeed()");
            if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.setSpeed()");
            context.setState(EasyNavStates.atStationEarlyStop);
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Entry(context)");
            context.getStateMachine().onEntry(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForArrivalAtTransitStation.Entry(context)");
        } else super.onPositionUpdate(context);
    }
}
