/*
 * Handles navigation events while waiting near a transit station, moving the shared state context
 * on when the wide end range is left or the station is reached. Both transitions run onExit on the
 * current state, then setState, then onEntry on the new state. Other location and position updates
 * go to DefaultState. onEntry only calls the relay's hook for this state and refreshes the
 * display, with none of the station preparation or state clearing that the at-station variant
 * does.
 */
package de.tormetra.navigation.state;

/**
 * State for waiting near a transit stop. Unlike WaitForArrivalAtTransitStation, its setLocation
 * has no near-station or departed checks. Only leaving the station is handled here, and everything
 * else goes to DefaultState.
 */
final class WaitForArrivalNearTransitStation extends DefaultState {
    WaitForArrivalNearTransitStation(String p_name, int p_id) {
        super(p_name, p_id);
    }

    @Override
    protected void onEntry(final StateContext context) {
        final NavigationEventRelay nav = context.getNavigation();
        nav.onWaitForArrivalNearTransitStation();
        nav.refreshDisplay();
    }

    /**
     * Logs only. No state change happens, so the machine stays here.
     */
    @Override
    protected void defaultTransition(final StateContext context) {
        if(context.isDebugEnabled()) context.getLogStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalNearTransitStation");
        if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalNearTransitStation.Default()");
        
        if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalNearTransitStation.Default()");
    }

    @Override
    protected void setLocation(final StateContext context) {
        final NavigationEventRelay nav = context.getNavigation();
        if(context.isDebugEnabled()) context.getLogStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalNearTransitStation");
        
        if (!nav.isWideEndRange()) {
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForArrivalNearTransitStation.Exit(context)");
            context.getStateMachine().onExit(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForArrivalNearTransitStation.Exit(context)");

            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalNearTransitStation.setLocation()");
            // Same reset sequence as the at-station state: the finally block moves to stationLeft
            // and runs its onEntry even if stopTracking, clearRoute or resetJourney throws, after
            // which the exception continues upward.
            context.beginTransition();
            try {
                nav.stopTracking();
                nav.clearRoute();
                nav.resetJourney();
            } finally {
                if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalNearTransitStation.setLocation()");
                // setState precedes onEntry, so the entry hook that runs next is stationLeft's and
                // not this state's.
                context.setState(EasyNavStates.stationLeft);
                if(context.isDebugEnabled()) context.getLogStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForArrivalNearTransitStation.Entry(context)");
                context.getStateMachine().onEntry(context);
                if(context.isDebugEnabled()) context.getLogStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForArrivalNearTransitStation.Entry(context)");
            }
        } else super.setLocation(context);
    }

    @Override
    protected void onPositionUpdate(final StateContext context) {
        final NavigationEventRelay nav = context.getNavigation();
        if(context.isDebugEnabled()) context.getLogStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalNearTransitStation");
        // Reaching the station from here leads to atStation, whereas the at-station waiting state
        // goes to atStationEarlyStop on the same check.
        if (nav.isStationReached()) {
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForArrivalNearTransitStation.Exit(context)");
            // Exit runs on this state before setState, so the entry below is atStation's.
            context.getStateMachine().onExit(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForArrivalNearTransitStation.Exit(context)");

            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalNearTransitStation.setSpeed()");
            if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalNearTransitStation.setSpeed()");
            context.setState(EasyNavStates.atStation);
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForArrivalNearTransitStation.Entry(context)");
            context.getStateMachine().onEntry(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForArrivalNearTransitStation.Entry(context)");
        } else super.onPositionUpdate(context);
    }
}
