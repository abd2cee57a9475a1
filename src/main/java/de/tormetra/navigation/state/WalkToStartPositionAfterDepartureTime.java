/*
 * Handles navigation events while the user is still walking to the start position after the
 * departure time. Arrival, or a location event while isWaitingForDeparture holds, marks the
 * departure, sends the departure notice and moves to stationLeft. A new position moves to
 * waitForDeparture, and loss of location moves to the without-GNSS variant, whose setLocation
 * sends control back here. A reached transfer station is handled in place by clearing the state,
 * running the relay handlers and restoring the captured state. Transitions run the current state's
 * onExit, then setState, then the target's onEntry.
 */
package de.tormetra.navigation.state;

/**
 * State while the user walks to the start position after the departure time.
 */
final class WalkToStartPositionAfterDepartureTime extends DefaultState {
    /**
     * Built the same way as the other walk states: name and ordinal go to DefaultState and no
     * fields are kept.
     */
    WalkToStartPositionAfterDepartureTime(final String name, final int ordinal) {
        super(name, ordinal);
    }

    @Override
    protected void onEntry(final StateContext context) {
        // Unlike WalkToStartPosition's entry, this entry resets no walking or departure data.
        // refreshNavigation runs after the status and state notifications.
        final NavigationEventRelay navigation = context.getNavigation();
        navigation.onStatusD();
        navigation.onWalkToStartPositionAfterDepartureTime();
        navigation.refreshNavigation();
    }

    /**
     * Event: continue navigation.
     */
    @Override
    protected void onArrival(final StateContext context) {
        // This class defines no onExit of its own, so here the departure is marked and the notice
        // sent from this body instead of from an exit handler.
        final NavigationEventRelay navigation = context.getNavigation();
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkToStartPositionAfterDepartureTime");
        }
        // Leave this STATE
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Exit(context)");
        }
        // setState has not run yet, so this calls the exit of this state, which it inherits
        // through DefaultState.
        context.getStateMachine().onExit(context); /* ***************** Call Exit ************** */
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Exit(context)");
        } // ****************************** Leaving the OLD state

        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.continueNavigation()");
        }
        context.clearState();
        // markDeparture comes before notifyDepartureDone. If either throws, finally still moves to
        // stationLeft and runs its entry, but a throw from markDeparture means the notice is never
        // sent.
        try {
            navigation.markDeparture();
            navigation.notifyDepartureDone();
        } finally {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.continueNavigation()");
            }
            // Move to new state
            context.setState(EasyNavStates.stationLeft); // ********************* Set NEWstate
            // Enter this STATE
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Entry(context)");
            }
            context.getStateMachine().onEntry(context); /* ***************** Call Entry ***************** */
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Entry(context)");
            }
        }
    }

    /**
     * This event is called when the location is lost.
     */
    @Override
    protected void locationLost(final StateContext context) {
        // Lost location moves to walkToStartPositionAfterDepartureTimeWithoutGnss with no relay
        // call between exit and entry; that state's setLocation is what returns here.
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkToStartPositionAfterDepartureTime");
        }
        // Leave this STATE
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Exit(context)");
        }
        context.getStateMachine().onExit(context); /* ***************** Call Exit ************** */
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Exit(context)");
        } // ****************************** Leaving the OLD state

        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.locationLost()");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.locationLost()");
        }
        // Move to new state
        context.setState(EasyNavStates.walkToStartPositionAfterDepartureTimeWithoutGnss);// ********************* Set NEWstate

        // Enter this STATE
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Entry(context)");
        }
        context.getStateMachine().onEntry(context); /* ***************** Call Entry ***************** */
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Entry(context)");
        }
    }

    /**
     * This event is called when the GNSS position changes.
     */
    @Override
    protected void setLocation(final StateContext context) {
        // Branch order is new position, hasPositionFix false, transfer station reached, waiting
        // for departure, otherwise stay. This state makes no departure-time test. For example, an
        // event with no new position and hasPositionFix false stays, even if isWaitingForDeparture
        // would be true.
        final NavigationEventRelay navigation = context.getNavigation();
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkToStartPositionAfterDepartureTime");
        }
        if (navigation.hasNewPosition()) {
            // Leave this STATE
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Exit(context)");
            }
            context.getStateMachine().onExit(context); /* ***************** Call Exit ************** */
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Exit(context)");
            } // ****************************** Leaving the OLD state

            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.setLocation()");
            }

            context.clearState();
            // As in WalkToStartPosition, a new position goes to waitForDeparture, and the finally
            // block makes that move happen even if handleNewPosition throws.
            try {
                navigation.handleNewPosition();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.setLocation()");
                }
                // Move to new state
                context.setState(EasyNavStates.waitForDeparture);// ********************* Set NEWstate

                // Enter this STATE
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Entry(context)");
                }
                context.getStateMachine().onEntry(context); /* ***************** Call Entry ***************** */
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Entry(context)");
                }
            }
        } else if (!navigation.hasPositionFix()) {
            // A new position is tested first, so this stay applies only to events without one.
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.setLocation()");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.setLocation()");
            }

            // Stay in same state
        } else if (navigation.isTransferStationReached()) {
            // The transfer station is checked before isWaitingForDeparture. If both hold, the
            // state stays and the departure is not marked. The state is captured before
            // clearState and restored in finally, without exit or entry.
            final NavigationState currentState = context.getStateMachine();

            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.setLocation()");
            }

            context.clearState();
            // refreshNavigation runs after handleTransferStation inside the same try. If the
            // handler throws, the refresh is skipped, but the captured state is still restored.
            try {
                navigation.handleTransferStation();
                navigation.refreshNavigation();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.setLocation()");
                }

                // Stay in same state
                context.setState(currentState); // ****************** Set NEWstate (OLDstate)
            }
        } else if (navigation.isWaitingForDeparture()) {
            // Change to a different StATE
            // Leave this STATE
            if (context.isDebugEnabled()) {
                // Waiting for departure with hasPositionFix true ends the walk with the same
                // sequence as onArrival: exit, clearState, markDeparture, notifyDepartureDone,
                // then stationLeft and its entry. Both paths make the same relay calls in the same
                // order.
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Exit(context)");
            }
            context.getStateMachine().onExit(context); /* ***************** Call Exit ************** */
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Exit(context)");
            } // ****************************** Leaving the OLD state

            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.setLocation()");
            }
            context.clearState();
            try {
                navigation.markDeparture();
                navigation.notifyDepartureDone();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.setLocation()");
                }
                context.setState(EasyNavStates.stationLeft);

                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Entry(context)");
                }
                context.getStateMachine().onEntry(context); /* ***************** Call Entry ***************** */
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.Entry(context)");
                }
            }
        } else {
            // An event with hasPositionFix true, no new position, no transfer station and not
            // waiting for departure keeps the state with no relay call.
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.setLocation()");
            }

            // Stay in same state
        }
    }

    @Override
    protected void onPositionUpdate(final StateContext context) {
        // Position updates only produce trace output; the state does not change.
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkToStartPositionAfterDepartureTime");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.setSpeed()");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.setSpeed()");
        }
        // Stay in same state
    }

    @Override
    protected void onJourneyEnd(final StateContext context) {
        // Journey end leaves the state unchanged and makes no relay call.
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkToStartPositionAfterDepartureTime");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.stillWaitingForDeparture()");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionAfterDepartureTime.stillWaitingForDeparture()");
        }
        // Remain in same state
    }

}
