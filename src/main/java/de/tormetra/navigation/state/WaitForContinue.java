/*
 * Handles navigation events while the journey waits to continue, either refreshing within this
 * state or finishing the journey and moving to stationLeft. There are two kinds of transition.
 * Internal ones call restartNavigation or advanceJourney and then set the same state again,
 * without onExit or onEntry. External ones run onExit, and so continueJourney, before
 * finishJourney and the switch to stationLeft. setLocation never defers to DefaultState: each
 * location update ends in one of its branches, four of which only log.
 */
package de.tormetra.navigation.state;

final class WaitForContinue extends DefaultState {
    WaitForContinue(String p_name, int p_id) {
        super(p_name, p_id);
    }

    @Override
    protected void onEntry(final StateContext context) {
        final NavigationEventRelay nav = context.getNavigation();
        nav.onWaitForContinue();
        nav.continueJourneyState();
        nav.refreshDisplay();
    }

    /**
     * Runs whenever onExit is called on this state. In this class the journey-ended and no-fix
     * branches call it, while onArrival and the pending-stop branch set the state again without
     * it, so continueJourney is skipped there.
     */
    @Override
    protected void onExit(final StateContext context) {
        context.getNavigation().continueJourney();
    }

    @Override
    protected void defaultTransition(final StateContext context) {
        if(context.isDebugEnabled()) context.getLogStream().println("LEAVING STATE   : EasyNavMap.WaitForContinue");
        if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinue.Default()");
        
        if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinue.Default()");
    }

    @Override
    protected void onArrival(final StateContext context) {
        final NavigationEventRelay nav = context.getNavigation();
        if(context.isDebugEnabled()) context.getLogStream().println("LEAVING STATE   : EasyNavMap.WaitForContinue");
        
        // xport holds this state so that the finally block can set it back. restartNavigation thus
        // runs as an internal transition with no onExit or onEntry, and the state is set again
        // even if restartNavigation throws.
        final NavigationState xport = context.getStateMachine();
        if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinue.continueNavigation()");
        context.beginTransition();
        try {
            nav.restartNavigation();
        } finally {
            if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinue.continueNavigation()");
            context.setState(xport);
        }
    }

    @Override
    protected void setLocation(final StateContext context) {
        final NavigationEventRelay nav = context.getNavigation();
        if(context.isDebugEnabled()) context.getLogStream().println("LEAVING STATE   : EasyNavMap.WaitForContinue");
        
        // The first matching branch wins. When not waiting for a location the update only logs. An
        // update that is both off route and at journey end also only logs, because isOffRoute is
        // checked first. A pending stop is advanced even without a GNSS fix.
        if (!nav.isWaitingForLocation()) {
            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinue.setLocation()");
            if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinue.setLocation()");
        } else if (nav.hasPendingStop()) {
            final NavigationState xport = context.getStateMachine();
            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinue.setLocation()");
            context.beginTransition();
            try {
                // The display is refreshed here, inside the internal transition, because onEntry
                // is not called on this path.
                nav.advanceJourney();
                nav.refreshDisplay();
            } finally {
                if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinue.setLocation()");
                context.setState(xport);
            }
        } else if (nav.isNearStepStart()) {
            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinue.setLocation()");
            if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinue.setLocation()");
        } else if (nav.isOffRoute()) {
            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinue.setLocation()");
            if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinue.setLocation()");
        } else if (nav.isJourneyEnded()) {
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForContinue.Exit(context)");
            // onExit runs before finishJourney, so continueJourney from this state's exit hook
            // comes before finishing the journey.
            context.getStateMachine().onExit(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForContinue.Exit(context)");

            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinue.setLocation()");
            context.beginTransition();
            try {
                nav.finishJourney();
            } finally {
                if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinue.setLocation()");
                context.setState(EasyNavStates.stationLeft);
                if(context.isDebugEnabled()) context.getLogStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForContinue.Entry(context)");
                context.getStateMachine().onEntry(context);
                if(context.isDebugEnabled()) context.getLogStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForContinue.Entry(context)");
            }
        } else if (!nav.hasGnssFix()) {
            // Losing the GNSS fix is handled the same way as a journey end: exit, then
            // finishJourney, then stationLeft with its onEntry, even if finishJourney throws.
            if(context.isDebugEnabled()) context.getLogStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForContinue.Exit(context)");
            context.getStateMachine().onExit(context);
            if(context.isDebugEnabled()) context.getLogStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForContinue.Exit(context)");

            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinue.setLocation()");
            context.beginTransition();
            try {
                nav.finishJourney();
            } finally {
                if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinue.setLocation()");
                context.setState(EasyNavStates.stationLeft);
                if(context.isDebugEnabled()) context.getLogStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForContinue.Entry(context)");
                context.getStateMachine().onEntry(context);
                if(context.isDebugEnabled()) context.getLogStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForContinue.Entry(context)");
            }
        } else {
            if(context.isDebugEnabled()) context.getLogStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinue.setLocation()");
            if(context.isDebugEnabled()) context.getLogStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinue.setLocation()");
        }
    }
}
