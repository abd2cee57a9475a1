/*
 * Implements the transfer state. onEntry runs a fixed sequence of relay calls that resets stop
 * data, timers, counters and departure info, then sends the transfer notice. setLocation chooses
 * the next state from the relay's forward and backward transfer flags. Each branch runs this
 * state's exit, the transition actions between beginTransition and setState, and then the new
 * state's entry. Position updates are absorbed with debug tracing only.
 */
package de.tormetra.navigation.state;

final class Transfer extends DefaultState {
    Transfer(String name, int ordinal) {
        super(name, ordinal);
    }

    /**
     * notifyTransfer comes after every reset. The notice therefore goes out once stop data,
     * counters and departure info are cleared, the transfer timer has started and the walking
     * timer has stopped.
     */
    @Override
    protected void onEntry(StateContext ctx) {
        NavigationEventRelay navigation = ctx.getNavigation();
        navigation.onTransfer();
        navigation.clearStopData();
        navigation.startTransferTimer();
        navigation.stopWalkingTimer();
        navigation.resetNavigationCounters();
        navigation.clearDepartureInfo();
        navigation.notifyTransfer();
    }

    /**
     * Branches are tested in order, so forward wins if both directions report true. Any other case
     * goes to newPosition. onExit runs on this state before setState, and onEntry runs
     * on the new state after it.
     */
    @Override
    protected void setLocation(StateContext ctx) {
        NavigationEventRelay navigation = ctx.getNavigation();
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.Transfer");
        }
        // Forward transfer: the transfer index is advanced and route progress updated, then the
        // machine moves on to wait for departure.
        if (navigation.isTransferForward()) {
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Transfer.Exit(context)");
            }
            ctx.getStateMachine().onExit(ctx);
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Transfer.Exit(context)");
            }
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Transfer.setLocation()");
            }
            // beginTransition starts the transition actions. The try/finally makes setState and
            // the next state's entry run even if advanceTransferIndex or updateRouteProgress
            // throws, so a failing action cannot leave the machine after onExit with no new state
            // set.
            ctx.beginTransition();
            try {
                navigation.advanceTransferIndex();
                navigation.updateRouteProgress();
            } finally {
                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Transfer.setLocation()");
                }
                // getStateMachine is called again below, after setState, so the entry call reaches
                // waitForDeparture rather than Transfer.
                ctx.setState(EasyNavStates.waitForDeparture);
                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Transfer.Entry(context)");
                }
                ctx.getStateMachine().onEntry(ctx);
                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Transfer.Entry(context)");
                }
            }
        } else if (navigation.isTransferBackward()) {
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Transfer.Exit(context)");
            }
            ctx.getStateMachine().onExit(ctx);
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Transfer.Exit(context)");
            }
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Transfer.setLocation()");
            }
            ctx.beginTransition();
            try {
                navigation.advanceTransferIndex();
                navigation.updateRouteProgress();
            } finally {
                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Transfer.setLocation()");
                }
                ctx.setState(EasyNavStates.transferMissedNoStop);
                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Transfer.Entry(context)");
                }
                ctx.getStateMachine().onEntry(ctx);
                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Transfer.Entry(context)");
                }
            }
        } else {
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Transfer.Exit(context)");
            }
            ctx.getStateMachine().onExit(ctx);
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Transfer.Exit(context)");
            }
            if(ctx.isDebugEnabled()){
                ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Transfer.setLocation()");
            }
            // Neither flag is set. onTransferWithoutStop replaces the index and progress updates,
            // so the transfer index is not advanced on this path.
            ctx.beginTransition();
            try {
                navigation.onTransferWithoutStop();
            } finally {
                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Transfer.setLocation()");
                }
                ctx.setState(EasyNavStates.newPosition);
                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Transfer.Entry(context)");
                }
                ctx.getStateMachine().onEntry(ctx);
                if(ctx.isDebugEnabled()){
                    ctx.getPrintStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Transfer.Entry(context)");
                }
            }
        }
    }

    /**
     * A position update only prints trace lines. The state is kept, and neither exit nor entry
     * runs.
     */
    @Override
    protected void onPositionUpdate(StateContext ctx) {
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.Transfer");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Transfer.setSpeed()");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Transfer.setSpeed()");
        }
    }
}
