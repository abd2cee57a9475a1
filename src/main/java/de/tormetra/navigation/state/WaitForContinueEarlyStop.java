/*
 * Handles navigation events while the journey waits to continue after an early stop, with location
 * loss and location updates as the triggers for leaving. A lost location moves to
 * waitForContinueWithoutGnss, a location update without a GNSS fix moves to stationLeft, and one
 * on route moves to waitForContinue. Each of these runs onExit on the current state, then
 * setState, then onEntry on the new state, with no navigation actions in between. Position updates
 * are not overridden here and go to DefaultState.
 */
package de.tormetra.navigation.state;

final class WaitForContinueEarlyStop extends DefaultState {
    WaitForContinueEarlyStop(String p_name, int p_id) {
        super(p_name, p_id);
    }

    @Override
    protected void onEntry(final StateContext context) {
        final NavigationEventRelay nav = context.getNavigation();
        nav.onWaitForContinueEarlyStop();
        nav.refreshDisplay();
    }

    /**
     * Logs only. The state stays as it is.
     */
    @Override
    protected void defaultTransition(final StateContext context) {
        if(context.isDebugEnabled()) context.getLogStream().println("LEAVING STATE   : EasyNavMap.WaitForContinueEarlyStop");
        if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.Default()");
        
        if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.Default()");
    }

    /**
     * Unlike setLocation, no condition is checked here: every lost-location event leaves this
     * state for waitForContinueWithoutGnss.
     */
    @Override
    protected void locationLost(final StateContext context) {
        if(context.isDebugEnabled()) context.getLogStream().println("LEAVING STATE   : EasyNavMap.WaitForContinueEarlyStop");
        if(context.isDebugEnabled()) context.getLogStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.Exit(context)");
        context.getStateMachine().onExit(context);
        if(context.isDebugEnabled()) context.getLogStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.Exit(context)");

        if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.locationLost()");
        if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.locationLost()");
        context.setState(EasyNavStates.waitForContinueWithoutGnss);
        if(context.isDebugEnabled()) context.getLogStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.Entry(context)");
        context.getStateMachine().onEntry(context);
        if(context.isDebugEnabled()) context.getLogStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.Entry(context)");
    }

    @Override
    protected void setLocation(final StateContext context) {
        final NavigationEventRelay nav = context.getNavigation();
        if(context.isDebugEnabled()) context.getLogStream().println("LEAVING STATE   : EasyNavMap.WaitForContinueEarlyStop");
        
        // The fix check comes first, so an update without a fix moves to stationLeft even when
        // isOnRoute would be true.
        if (!nav.hasGnssFix()) {
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.Exit(context)");
            // This path calls no beginTransition and no reset actions, unlike the stationLeft
            // transitions in the arrival states, so only the exit and entry hooks run.
            context.getStateMachine().onExit(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.Exit(context)");

            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.setLocation()");
            
            if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.setLocation()");
            context.setState(EasyNavStates.stationLeft);
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.Entry(context)");
            context.getStateMachine().onEntry(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.Entry(context)");
        } else if (nav.isOnRoute()) {
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.Exit(context)");
            context.getStateMachine().onExit(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.Exit(context)");

            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.setLocation()");
            if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.setLocation()");
            context.setState(EasyNavStates.waitForContinue);
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.Entry(context)");
            context.getStateMachine().onEntry(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.Entry(context)");
        } else {
            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.setLocation()");
            if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinueEarlyStop.setLocation()");
        }
    }
}
