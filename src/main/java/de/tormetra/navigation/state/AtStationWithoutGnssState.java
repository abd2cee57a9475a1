/*
 * Handles being at a station while satellite positioning is unavailable. Entry sends the relay a
 * status callback and the station callback, prepares for operation without positioning and updates
 * state. A locationLost event picks one of four next states by asking the relay, in order, whether
 * this is the destination, a crossing or a transfer, falling back to the transit-station state
 * without positioning. Only the crossing branch runs actions of its own during the transition, and
 * it runs them inside a try so the move to the next state completes even if one of them throws.
 */
package de.tormetra.navigation.state;

final class AtStationWithoutGnssState extends DefaultState {
    AtStationWithoutGnssState(String name, int ordinal) {
        super(name, ordinal);
    }

    /**
     * No display update or timer stop here, unlike the station states that have positions.
     */
    @Override protected void onEntry(StateContext context) {
        NavigationEventRelay navigation = context.getNavigation();

        navigation.onStatusC();
        navigation.onAtStationWithoutGnss();
        navigation.prepareWithoutGnss();
        navigation.updateState();
    }

    /**
     * Only locationLost is overridden; every other event reaches defaultTransition as inherited
     * through DefaultState.
     */
    @Override protected void locationLost(StateContext context) {
        NavigationEventRelay navigation = context.getNavigation();

        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.AtStationWithoutGnss");
        }

        // Order sets precedence: a stop that is both destination and crossing goes to
        // destinationReached, and the crossing actions below are not run.
        if (navigation.isDestination()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE EXIT     : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Exit(context)");
            }

            // Each branch exits this state before setState, while getStateMachine still returns
            // it.
            context.getStateMachine().onExit(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER EXIT      : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Exit(context)");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "ENTER TRANSITION: EasyNavMap.EasyNavMap.AtStationWithoutGnss.locationLost()");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "EXIT TRANSITION : EasyNavMap.EasyNavMap.AtStationWithoutGnss.locationLost()");
            }

            // After this, getStateMachine returns destinationReached, so the onEntry below is its
            // entry action.
            context.setState(EasyNavStates.destinationReached);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Entry(context)");
            }

            context.getStateMachine().onEntry(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER ENTRY     : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Entry(context)");
            }
        } else if (navigation.isCrossing()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE EXIT     : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Exit(context)");
            }

            context.getStateMachine().onExit(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER EXIT      : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Exit(context)");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "ENTER TRANSITION: EasyNavMap.EasyNavMap.AtStationWithoutGnss.locationLost()");
            }

            // Marks the context as in transition until the setState inside the finally block.
            context.beginTransition();

            // Timers are stopped before the route is cleared and navigation reset; if any of these
            // throws, the rest of this try block is skipped but the finally block still runs.
            try {
                navigation.stopTimers();
                navigation.clearRoute();
                navigation.resetNavigation();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println(
                        "EXIT TRANSITION : EasyNavMap.EasyNavMap.AtStationWithoutGnss.locationLost()");
                }

                // Set and entered inside the finally block, so walkingWithoutGnss is installed and
                // its entry runs even when an action above throws, and the exception then
                // propagates from this method.
                context.setState(EasyNavStates.walkingWithoutGnss);

                if (context.isDebugEnabled()) {
                    context.getDebugStream().println(
                        "BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Entry(context)");
                }

                context.getStateMachine().onEntry(context);

                if (context.isDebugEnabled()) {
                    context.getDebugStream().println(
                        "AFTER ENTRY     : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Entry(context)");
                }
            }
        } else if (navigation.isTransfer()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE EXIT     : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Exit(context)");
            }

            context.getStateMachine().onExit(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER EXIT      : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Exit(context)");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "ENTER TRANSITION: EasyNavMap.EasyNavMap.AtStationWithoutGnss.locationLost()");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "EXIT TRANSITION : EasyNavMap.EasyNavMap.AtStationWithoutGnss.locationLost()");
            }

            // A transfer leads to the transfer-station state without positioning, with no actions
            // of its own between exit and entry.
            context.setState(EasyNavStates.atTransferStationWithoutGnss);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Entry(context)");
            }

            context.getStateMachine().onEntry(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER ENTRY     : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Entry(context)");
            }
        } else {
            // Fallback when none of the three checks holds: the stop is handled as a transit
            // station without positioning.
            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE EXIT     : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Exit(context)");
            }

            context.getStateMachine().onExit(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER EXIT      : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Exit(context)");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "ENTER TRANSITION: EasyNavMap.EasyNavMap.AtStationWithoutGnss.locationLost()");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "EXIT TRANSITION : EasyNavMap.EasyNavMap.AtStationWithoutGnss.locationLost()");
            }

            context.setState(EasyNavStates.atTransitStationWithoutGnss);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Entry(context)");
            }

            context.getStateMachine().onEntry(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER ENTRY     : EasyNavMap.EasyNavMap.AtStationWithoutGnss.Entry(context)");
            }
        }
    }
}
