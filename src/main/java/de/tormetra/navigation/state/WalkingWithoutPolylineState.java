/*
 * Handles navigation events for one state of the EasyNavStates machine, using NavigationEventRelay
 * queries to decide whether to stay or move on. An outgoing transition runs the current state's
 * onExit through context.getStateMachine(). It may then clear the state while relay actions run,
 * and finally calls setState and onEntry, which now reaches the target's entry. A self-transition
 * instead saves the current state, clears it, runs its actions and restores it, with no exit or
 * entry. Steps are traced to the debug stream when context.isDebugEnabled().
 */
package de.tormetra.navigation.state;

final class WalkingWithoutPolylineState extends DefaultState {

    /**
     * name and idx are passed unchanged to DefaultState.
     */
    WalkingWithoutPolylineState(String name, int idx) {
        super(name, idx);
    }

    /**
     * Runs when another state's transition sets this state and calls onEntry. The two relay
     * notifications come first and updateNavigation comes last. This class has no onExit override,
     * so leaving this state runs DefaultState's exit.
     */
    @Override
    protected void onEntry(StateContext context) {
        NavigationEventRelay relay = context.getNavigation();
        relay.onStatusC();
        relay.onWalkingWithoutPolyline();
        relay.updateNavigation();
    }

    /**
     * Only writes trace output. The current state does not change and no exit or entry runs, so
     * this state stays active.
     */
    @Override
    protected void defaultTransition(StateContext context) {
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkingWithoutPolyline");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Default()");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Default()");
        }
    }

    /**
     * Always leaves for walking. After this state's exit, navigation is resumed, the timeout is
     * reset and the route is refreshed, and then walking's entry runs.
     */
    @Override
    protected void onArrival(StateContext context) {
        // The relay is fetched once at the start and is still used after the state has been
        // cleared.
        NavigationEventRelay relay = context.getNavigation();
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkingWithoutPolyline");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Exit(context)");
        }
        // Called before clearState, while getStateMachine() still returns this state, so it is
        // this state's exit that runs.
        context.getStateMachine().onExit(context);
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Exit(context)");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutPolyline.continueNavigation()");
        }
        // From here until the finally block the context has no current state. The finally always
        // sets walking and runs its entry, even if resumeNavigation, resetTimeout or
        // refreshRoute throws; the exception then still propagates.
        context.clearState();
        try {
            // Resume, timeout reset and route refresh run in this order. If one of them throws,
            // the later ones are skipped, but walking is still set and entered.
            relay.resumeNavigation();
            relay.resetTimeout();

            relay.refreshRoute();
        } finally {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.continueNavigation()");
            }
            // The target is fixed: walking is set even if one of the relay calls threw.
            context.setState(EasyNavStates.walking);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Entry(context)");
            }
            // getStateMachine() now returns the walking state, so this runs walking's entry.
            // The debug label still names WalkingWithoutPolyline.
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Entry(context)");
            }
        }
    }

    /**
     * Always moves to walkingWithoutGnss with no relay action between exit and entry, so no
     * clearState or finally block is needed. If onExit throws, setState is never reached and this
     * state stays current.
     */
    @Override
    protected void locationLost(StateContext context) {
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkingWithoutPolyline");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Exit(context)");
        }
        context.getStateMachine().onExit(context);
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Exit(context)");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutPolyline.locationLost()");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.locationLost()");
        }
        context.setState(EasyNavStates.walkingWithoutGnss);
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Entry(context)");
        }
        // setState has just changed what getStateMachine() returns, so this runs
        // walkingWithoutGnss's entry even though the trace names this state.
        context.getStateMachine().onEntry(context);
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Entry(context)");
        }
    }

    /**
     * Conditions are tested in a fixed order; the first one that holds decides, and the rest are
     * not queried. For example, a location at the end station goes to newPosition even if
     * needsRouteLine or isArrivingAtStation would also be true.
     */
    @Override
    protected void setLocation(StateContext context) {
        NavigationEventRelay relay = context.getNavigation();
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkingWithoutPolyline");
        }
        // Without a location the event is only traced: the state is kept and no further condition
        // is checked.
        if (!relay.hasLocation()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutPolyline.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.setLocation()");
            }
        } else if (relay.isAtEndStation()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutPolyline.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.setLocation()");
            }
            context.setState(EasyNavStates.newPosition);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Entry(context)");
            }
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Entry(context)");
            }
        } else if (relay.needsRouteLine()) {
            NavigationState nextState = context.getStateMachine();
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutPolyline.setLocation()");
            }
            context.clearState();
            try {
                relay.requestRouteLine();
                relay.updateNavigation();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.setLocation()");
                }
                // Restored in finally, so an exception from requestRouteLine or updateNavigation
                // still leaves this state current; the exception then propagates.
                context.setState(nextState);
            }
        } else if (relay.isArrivingAtStation()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutPolyline.setLocation()");
            }
            context.clearState();
            try {
                relay.dismissWarning();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.setLocation()");
                }
                context.setState(EasyNavStates.walkingNearStation);
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Entry(context)");
                }
                context.getStateMachine().onEntry(context);
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Entry(context)");
                }
            }
        } else if (relay.isNearStation() && relay.isDepartureDue()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutPolyline.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.setLocation()");
            }
            context.setState(EasyNavStates.boarding);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Entry(context)");
            }
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Entry(context)");
            }
        } else if (relay.isCrossingRequired()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutPolyline.setLocation()");
            }
            context.clearState();
            try {
                relay.startCrossing();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.setLocation()");
                }
                context.setState(EasyNavStates.crossing);
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Entry(context)");
                }
                context.getStateMachine().onEntry(context);
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.Entry(context)");
                }
            }
        } else {
            // No condition matched, so DefaultState's setLocation handles the event.
            super.setLocation(context);
        }
    }

    /**
     * Position updates are only traced, under the label setSpeed; the state and the relay are left
     * untouched.
     */
    @Override
    protected void onPositionUpdate(StateContext context) {
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkingWithoutPolyline");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutPolyline.setSpeed()");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.setSpeed()");
        }
    }

    /**
     * Journey end causes no transition here; the handler only traces, under the label
     * stillWaitingForDeparture.
     */
    @Override
    protected void onJourneyEnd(StateContext context) {
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkingWithoutPolyline");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutPolyline.stillWaitingForDeparture()");     }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutPolyline.stillWaitingForDeparture()");
        }
    }

}
