/*
 * Handles being at a station when no coordinates are available. Entry sends the relay a status
 * callback, the station callback, a display refresh, timer stop and state update. Events that
 * reach defaultTransition only log and leave the state unchanged. locationLost and a setLocation
 * that shows neither leaving nor having left the station run handleLocationLost as an internal
 * transition and restore the same state. A setLocation that shows the station left or being left
 * moves to stationLeft with full exit and entry.
 */
package de.tormetra.navigation.state;

final class AtStationWithoutCoordinatesState extends DefaultState {
    AtStationWithoutCoordinatesState(String name, int ordinal) {
        super(name, ordinal);
    }

    /**
     * Unlike the other station states it has no reset or clear step between the callback and
     * updateDisplay.
     */
    @Override protected void onEntry(StateContext context) {
        NavigationEventRelay navigation = context.getNavigation();

        navigation.onStatusC();
        navigation.onAtStationWithoutCoordinates();
        navigation.updateDisplay();
        navigation.stopTimers();
        navigation.updateState();
    }

    /**
     * No setState, exit or entry here: any unhandled event keeps this state as it is, so the base
     * class's throwing fallback is never reached from this state.
     */
    @Override protected void defaultTransition(StateContext context) {
        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "LEAVING STATE   : EasyNavMap.AtStationWithoutCoordinates");
        }

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "ENTER TRANSITION: EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.Default()");
        }

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "EXIT TRANSITION : EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.Default()");
        }
    }

    /**
     * Internal transition: neither onExit nor onEntry is called, so timers stopped and display set
     * on entry are not redone.
     */
    @Override protected void locationLost(StateContext context) {
        NavigationEventRelay navigation = context.getNavigation();

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "LEAVING STATE   : EasyNavMap.AtStationWithoutCoordinates");
        }

        // Internal transition: the state is restored without exit or entry actions.
        NavigationState previousState = context.getStateMachine();

        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: "
                + "EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.locationLost()");
        }

        // From here to the setState in the finally block the context is in a transition, and the
        // captured previousState is what gets put back.
        context.beginTransition();

        // The finally block makes setState run whether or not handleLocationLost throws, so an
        // exception from the relay still leaves the context back in this state before it
        // propagates.
        try {
            navigation.handleLocationLost();
        } finally {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : "
                    + "EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.locationLost()");
            }

            context.setState(previousState);
        }
    }

    /**
     * Three cases are checked in order; the first two share the same target and steps, so only
     * their condition differs.
     */
    @Override protected void setLocation(StateContext context) {
        NavigationEventRelay navigation = context.getNavigation();

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "LEAVING STATE   : EasyNavMap.AtStationWithoutCoordinates");
        }

        // Checked first: if hasLeftStation and isLeavingStation are both true this branch runs,
        // though the result is the same stationLeft move.
        if (navigation.hasLeftStation()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE EXIT     : EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.Exit(context)");
            }

            context.getStateMachine().onExit(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER EXIT      : EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.Exit(context)");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "ENTER TRANSITION: EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.setLocation()");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "EXIT TRANSITION : EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.setLocation()");
            }

            context.setState(EasyNavStates.stationLeft);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.Entry(context)");
            }

            context.getStateMachine().onEntry(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER ENTRY     : EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.Entry(context)");
            }
        } else if (navigation.isLeavingStation()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE EXIT     : EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.Exit(context)");
            }

            context.getStateMachine().onExit(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER EXIT      : EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.Exit(context)");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "ENTER TRANSITION: EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.setLocation()");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "EXIT TRANSITION : EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.setLocation()");
            }

            context.setState(EasyNavStates.stationLeft);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.Entry(context)");
            }

            context.getStateMachine().onEntry(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER ENTRY     : EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.Entry(context)");
            }
        } else {
            // Neither check holds: the location update is treated as an internal transition that
            // runs handleLocationLost and returns to this same state, like locationLost above.
            NavigationState previousState = context.getStateMachine();

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "ENTER TRANSITION: EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.setLocation()");
            }

            context.beginTransition();

            try {
                navigation.handleLocationLost();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println(
                        "EXIT TRANSITION : EasyNavMap.EasyNavMap.AtStationWithoutCoordinates.setLocation()");
                }

                // Runs in the finally block, so the state is restored even if handleLocationLost
                // throws.
                context.setState(previousState);
            }
        }
    }
}
