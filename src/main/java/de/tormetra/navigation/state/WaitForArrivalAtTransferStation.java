/*
 * Implements the waiting state at a transfer station. onEntry reports the state, starts the
 * station and departure timers and notifies listeners. setLocation follows the destination variant
 * for arrival, where it marks the relay and keeps the state. For an inactive journey it runs a
 * longer clean-up and moves to transfer, and anything else goes to DefaultState. The default,
 * arrival and journey-end handlers only print trace lines.
 */
package de.tormetra.navigation.state;

/**
 * Waiting at a transfer station. Arrival and journey end are absorbed here, and a required speed
 * transition leads to transfer rather than destinationReached.
 */
final class WaitForArrivalAtTransferStation extends DefaultState {
    WaitForArrivalAtTransferStation(String name, int ordinal) {
        super(name, ordinal);
    }

    /**
     * Unlike the destination variant, entry also starts the departure timer. Listeners are
     * notified only after both timers are running.
     */
    @Override
    protected void onEntry(StateContext ctx) {
        NavigationEventRelay navigation = ctx.getNavigation();
        navigation.onWaitForArrivalAtTransferStation();
        navigation.startStationTimer();
        navigation.startDepartureTimer();
        navigation.notifyListeners();
    }

    @Override
    protected void defaultTransition(StateContext ctx) {
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalAtTransferStation");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.Default()");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.Default()");
        }
    }
    /**
     * The relay is not touched, so arrival changes neither timers nor state here.
     */
    @Override
    protected void onArrival(StateContext ctx) {
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalAtTransferStation");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.continueNavigation()");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.continueNavigation()");
        }
    }
    /**
     * There is no near-destination branch here. If hasArrived is false and the journey is still
     * active, every other flag combination falls through to DefaultState's setLocation.
     */
    @Override
    protected void setLocation(StateContext ctx) {
        NavigationEventRelay navigation = ctx.getNavigation();
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalAtTransferStation");
        }
        if (navigation.hasArrived()) {
            // Internal transition: the captured current state is restored with setState, so
            // neither onExit nor onEntry runs. The station and departure timers started on entry
            // are not restarted.
            NavigationState stateMachine = ctx.getStateMachine();
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.setLocation()");
            }
            ctx.beginTransition();
            try {
                navigation.markArrived();
                navigation.notifyListeners();
            } finally {
                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.setLocation()");
                }
                ctx.setState(stateMachine);
            }
        } else if (!navigation.isJourneyActive()) {
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.Exit(context)");
            }

            // Reached only when hasArrived is false. This state's exit runs before any transition
            // action.
            ctx.getStateMachine().onExit(ctx);

            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.Exit(context)");
            }
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.setLocation()");
            }
            // Unlike the destination variant, this branch also clears transfer info, resets
            // counters and advances the transfer index. That happens after onStationLeft and
            // before the location reset. The move to transfer sits in finally, so it happens
            // even if an action throws.
            ctx.beginTransition();
            try {
                navigation.updateRouteProgress();
                navigation.clearWaitingState();
                navigation.clearTransferInfo();
                navigation.resetNavigationCounters();
                navigation.onStationLeft();
                navigation.advanceTransferIndex();
                navigation.resetLocation();
            } finally {
                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.setLocation()");
                }

                // setState comes before the entry call, so getStateMachine returns transfer. Its
                // entry then starts the transfer timer and resets the navigation counters once
                // more.
                ctx.setState(EasyNavStates.transfer);

                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.Entry(context)");
                }

                ctx.getStateMachine().onEntry(ctx);

                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.Entry(context)");
                }
            }
        } else {
            super.setLocation(ctx);
        }
    }
    @Override
    protected void onPositionUpdate(StateContext ctx) {
        NavigationEventRelay navigation = ctx.getNavigation();
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalAtTransferStation");
        }
        // A required speed transition goes to transfer with a full exit and entry.
        if (navigation.isSpeedTransitionRequired()) {
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.Exit(context)");
            }
            // Unlike the journey-inactive branch of setLocation, this move runs no clean-up
            // actions and does not advance the transfer index before transfer's entry.
            ctx.getStateMachine().onExit(ctx);
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.Exit(context)");
            }
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.setSpeed()");
            }
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.setSpeed()");
            }
            ctx.setState(EasyNavStates.transfer);
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.Entry(context)");
            }
            ctx.getStateMachine().onEntry(ctx);
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.Entry(context)");
            }
        } else {
            super.onPositionUpdate(ctx);
        }
    }
    /**
     * No relay call is made, so journey end leaves the timers, waiting state and transfer index as
     * they were.
     */
    @Override
    protected void onJourneyEnd(StateContext ctx) {
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.WaitForArrivalAtTransferStation");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.stillWaitingForDeparture()");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForArrivalAtTransferStation.stillWaitingForDeparture()");
        }
    }
}
