/*
 * Handles events while the user walks to the start position after the departure time and no GNSS
 * location is available. Any setLocation event ends this state and returns to
 * walkToStartPositionAfterDepartureTime. Arrival marks the departure and moves to stationLeft.
 * Repeated locationLost events are where a reached transfer station is handled in place.
 * Transitions follow the shared order of current onExit, setState, then the new state's onEntry,
 * and journey end only writes trace output.
 */
package de.tormetra.navigation.state;

/**
 * State while the user walks to the start position after the departure time, without GNSS.
 */
final class WalkToStartPositionAfterDepartureTimeWithoutGnss extends DefaultState {
    WalkToStartPositionAfterDepartureTimeWithoutGnss(final String name, final int ordinal) {
        super(name, ordinal);
    }

    @Override
    protected void onEntry(final StateContext context) {
        // Has the same shape as the GNSS variant's entry, with its own relay notification. Nothing
        // is reset, so this entry leaves walking and departure data as it was.
        final NavigationEventRelay navigation = context.getNavigation();
        navigation.onStatusD();
        navigation.onWalkToStartPositionAfterDepartureTimeWithoutGnss();
        navigation.refreshNavigation();
    }

    /**
     * Event: continue navigation.
     */
    @Override
    protected void onArrival(final StateContext context) {
        // Arrival without GNSS runs the same steps as the GNSS variant: onExit, clearState,
        // markDeparture then notifyDepartureDone, then a move to stationLeft that finally performs
        // even if either relay call throws.
        final NavigationEventRelay navigation = context.getNavigation();
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss");
        }
        // Leave this STATE
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.Exit(context)");
        }
        context.getStateMachine().onExit(context); /* ***************** Call Exit ************** */
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.Exit(context)");
        } // ****************************** Leaving the OLD state

        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.continueNavigation()");
        }
        context.clearState();
        try {
            navigation.markDeparture();
            navigation.notifyDepartureDone();
        } finally {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.continueNavigation()");
            }
            // Move to new state
            context.setState(EasyNavStates.stationLeft); // ********************* Set NEWstate
            // Enter this STATE
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.Entry(context)");
            }
            context.getStateMachine().onEntry(context); /* ***************** Call Entry ***************** */
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.Entry(context)");
            }
        }
    }

    @Override
    protected void locationLost(final StateContext context) {
        // While already without GNSS, further location-lost events cause no transition. If
        // hasPositionFix is false the state stays, a reached transfer station is handled in place,
        // and anything else also stays. hasPositionFix is tested first, so the transfer branch
        // runs only when it is true.
        final NavigationEventRelay navigation = context.getNavigation();
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss");
        }
        if (!navigation.hasPositionFix()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.locationLost()");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.locationLost()");
            }

            // Stay in same state
        } else if (navigation.isTransferStationReached()) {
            // The state is captured before clearState and restored in finally, so it stays
            // even if handleTransferStation throws. Unlike the GNSS variant, no refreshNavigation
            // follows the transfer handling.
            final NavigationState currentState = context.getStateMachine();

            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.locationLost()");
            }
            context.clearState();

            try {
                navigation.handleTransferStation();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.locationLost()");
                }

                // Stay in same state
                context.setState(currentState); // ****************** Set NEWstate (OLDstate)
            }
        } else {
            // An event with hasPositionFix true that is not at a transfer station keeps the state
            // with no relay call. Only setLocation leaves toward the GNSS variant.
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.locationLost()");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.locationLost()");
            }

            // Stay in same state
        }
    }

    @Override
    protected void setLocation(final StateContext context) {
        // Every location event leaves this state without checking hasNewPosition or any departure
        // data, and returns to walkToStartPositionAfterDepartureTime. The position is not
        // evaluated in this call: only the GNSS state's onEntry runs, and its setLocation branches
        // apply from the next event.
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss");
        }
        // Leave this STATE
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.Exit(context)");
        }
        context.getStateMachine().onExit(context); /* ***************** Call Exit ************** */
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.Exit(context)");
        } // ****************************** Leaving the OLD state

        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.setLocation()");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.setLocation()");
        }

        // Move to new state
        context.setState(EasyNavStates.walkToStartPositionAfterDepartureTime); // ********************* Set NEWstate
        // Enter this STATE
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.Entry(context)");
        }
        // getStateMachine now returns walkToStartPositionAfterDepartureTime, so its entry reruns
        // the status notification and refreshNavigation.
        context.getStateMachine().onEntry(context); /* ***************** Call Entry ***************** */
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.Entry(context)");
        }
    }

    @Override
    protected void onJourneyEnd(final StateContext context) {
        // Journey end leaves the state unchanged. This class has no onPositionUpdate override, so
        // position updates get whatever DefaultState does.
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.stillWaitingForDeparture()");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss.stillWaitingForDeparture()");
        }
        // Remain in same state
    }

}
