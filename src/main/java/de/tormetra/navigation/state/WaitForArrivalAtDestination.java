/*
 * Implements the last waiting state of a route, held until the destination is reached. onEntry
 * reports the state to the relay, starts the station timer and notifies listeners. setLocation
 * tests the relay's flags in a fixed order. It either marks arrival and stays, leaves for
 * destinationReached with or without clean-up actions, or falls back to DefaultState.
 * onPositionUpdate and onJourneyEnd can also leave for destinationReached, while the default
 * transition only traces.
 */
package de.tormetra.navigation.state;

/**
 * Waiting to reach the final destination. Unlike the transfer-station variant, arrival, a required
 * speed transition and journey end all lead to destinationReached.
 */
final class WaitForArrivalAtDestination extends DefaultState {
    WaitForArrivalAtDestination(String name, int ordinal) {
        super(name, ordinal);
    }

    /**
     * Other states call this after setState has made this state current. Listeners are notified
     * last, once the station timer has started.
     */
    @Override
    protected void onEntry(StateContext ctx) {
        NavigationEventRelay navigation = ctx.getNavigation();
        navigation.onWaitForArrivalAtDestination();
        navigation.startStationTimer();
        navigation.notifyListeners();
    }

    /**
     * The default event is absorbed. Trace lines are printed, and the current state is unchanged.
     */
    @Override
    protected void defaultTransition(StateContext ctx) {
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalAtDestination");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Default()");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Default()");
        }
    }
    /**
     * Arrival leaves for destinationReached with a full exit and entry. It calls no
     * beginTransition and runs no transition actions, so nothing but tracing happens between the
     * two.
     */
    @Override
    protected void onArrival(StateContext ctx) {
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalAtDestination");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Exit(context)");
        }
        ctx.getStateMachine().onExit(ctx);
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Exit(context)");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.continueNavigation()");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.continueNavigation()");
        }
        ctx.setState(EasyNavStates.destinationReached);
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Entry(context)");
        }
        ctx.getStateMachine().onEntry(ctx);
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Entry(context)");
        }
    }
    /**
     * Branch order sets priority. For example, if hasArrived and isJourneyActive are both true,
     * the first branch wins and the state is kept. If hasArrived is false and the journey is no
     * longer active, the second branch leaves for destinationReached whatever the near-destination
     * flag says. The walking, off-route and near-destination test is reached only when both
     * earlier tests fail.
     */
    @Override
    protected void setLocation(StateContext ctx) {
        NavigationEventRelay navigation = ctx.getNavigation();
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalAtDestination");
        }
        if (navigation.hasArrived()) {
            // The current state is captured before beginTransition and restored with setState
            // afterwards, which makes this an internal transition. Neither onExit nor onEntry
            // runs, so the station timer started on entry is not restarted.
            NavigationState stateMachine = ctx.getStateMachine();
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.setLocation()");
            }
            ctx.beginTransition();
            try {
                // markArrived runs before notifyListeners, so the notification goes out after
                // arrival has been recorded on the relay.
                navigation.markArrived();
                navigation.notifyListeners();
            } finally {
                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.setLocation()");
                }
                ctx.setState(stateMachine);
            }
        } else if (!navigation.isJourneyActive()) {
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Exit(context)");
            }
            ctx.getStateMachine().onExit(ctx);
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Exit(context)");
            }
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.setLocation()");
            }
            // Route progress is updated before the waiting state and location are cleared. The
            // move to destinationReached and its entry run in finally, so they happen even if an action
            // throws.
            ctx.beginTransition();
            try {
                navigation.updateRouteProgress();
                navigation.clearWaitingState();
                navigation.onStationLeft();
                navigation.resetLocation();
            } finally {
                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.setLocation()");
                }
                ctx.setState(EasyNavStates.destinationReached);
                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Entry(context)");
                }
                ctx.getStateMachine().onEntry(ctx);
                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Entry(context)");
                }
            }
        } else if (!navigation.isWalkingOnRoute() && !navigation.isOffRoute() && navigation.isNearDestination()) {
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Exit(context)");
            }
            ctx.getStateMachine().onExit(ctx);
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Exit(context)");
            }
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.setLocation()");
            }
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.setLocation()");
            }
            ctx.setState(EasyNavStates.destinationReached);
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Entry(context)");
            }
            ctx.getStateMachine().onEntry(ctx);
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Entry(context)");
            }
        } else {
            // Every other flag combination goes to DefaultState's setLocation, so this state adds
            // no behaviour of its own there.
            super.setLocation(ctx);
        }
    }

    @Override
    protected void onPositionUpdate(StateContext ctx) {
        NavigationEventRelay navigation = ctx.getNavigation();
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalAtDestination");
        }
        // A required speed transition leaves for destinationReached. Otherwise the update gets
        // the default handling and the state is not left here.
        if (navigation.isSpeedTransitionRequired()) {
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Exit(context)");
            }
            // getStateMachine still returns this state at this point, so the exit is this state's.
            // After setState the same call returns destinationReached for the entry.
            ctx.getStateMachine().onExit(ctx);
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Exit(context)");
            }
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.setSpeed()");
            }
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.setSpeed()");
            }
            ctx.setState(EasyNavStates.destinationReached);
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Entry(context)");
            }
            ctx.getStateMachine().onEntry(ctx);
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Entry(context)");
            }
        } else {
            super.onPositionUpdate(ctx);
        }
    }

    /**
     * Journey end does not stop navigation in this state. It moves to destinationReached with a
     * full exit and entry.
     */
    @Override
    protected void onJourneyEnd(StateContext ctx) {
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalAtDestination");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Exit(context)");
        }
        ctx.getStateMachine().onExit(ctx);
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Exit(context)");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.stillWaitingForDeparture()");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.stillWaitingForDeparture()");
        }
        // Unlike the journey-inactive branch of setLocation, no beginTransition runs and no
        // progress, waiting state or location is cleared before destinationReached's entry.
        ctx.setState(EasyNavStates.destinationReached);
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Entry(context)");
        }
        ctx.getStateMachine().onEntry(ctx);
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForArrivalAtDestination.Entry(context)");
        }
    }
}
