/*
 * Handles navigation events while the user walks to the start position before departure, choosing
 * for each event whether to stay or hand over to another state from EasyNavStates. Every
 * transition follows one order: the current state's onExit, any relay work, setState to the
 * target, then the target's onEntry. context.getStateMachine() resolves to whichever state was
 * last set. Entry resets walking and departure data, and exit sends the departure notice and
 * resets position tracking, so each path that leaves this state makes those two exit calls.
 * Same-state handling wraps relay work between clearState and a restore of the captured state, and
 * skips exit and entry.
 */
package de.tormetra.navigation.state;

/**
 * State while the user walks to the start position.
 */
final class WalkToStartPosition extends DefaultState {
    /**
     * Only passes name and ordinal to DefaultState; the class keeps no fields, so all navigation
     * data is reached through the StateContext on each call.
     */
    WalkToStartPosition(final String name, final int ordinal) {
        super(name, ordinal);
    }

    @Override
    protected void onEntry(final StateContext context) {
        // Runs each time the machine enters this state. The walking and departure resets come
        // before refreshNavigation, so anything the refresh reads from that data is already
        // cleared.
        final NavigationEventRelay navigation = context.getNavigation();
        navigation.onStatusD();
        navigation.onWalkToStartPosition();
        navigation.resetWalkingState();
        navigation.clearDepartureState();
        navigation.refreshNavigation();
    }

    @Override
    protected void onExit(final StateContext context) {
        // The handlers in this class call this on each transition out: arrival, lost location, new
        // position and departure time reached. The same-state branches of setLocation skip it, so
        // they never send the departure notice or reset position tracking.
        final NavigationEventRelay navigation = context.getNavigation();
        navigation.notifyDepartureDone();
        navigation.resetPositionTracking();
    }

    /**
     * Event: continue navigation.
     */
    @Override
    protected void onArrival(final StateContext context) {
        // Arrival moves straight to stationLeft without calling clearState. The departure
        // notice for this path comes only from this state's onExit.
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkToStartPosition");
        }
        // Leave this STATE
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkToStartPosition.Exit(context)");
        }
        // setState has not run yet, so getStateMachine still returns this state and this call runs
        // the onExit above.
        context.getStateMachine().onExit(context); /* ***************** Call Exit ************** */
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkToStartPosition.Exit(context)");
        } // ****************************** Leaving the OLD state

        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPosition.continueNavigation()");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPosition.continueNavigation()");
        }
        // Move to new state
        context.setState(EasyNavStates.stationLeft); // ********************* Set NEWstate
        // Enter this STATE
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkToStartPosition.Entry(context)");
        }
        // After setState the context holds stationLeft, so this runs that state's entry, not this
        // class's onEntry.
        context.getStateMachine().onEntry(context); /* ***************** Call Entry ***************** */
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkToStartPosition.Entry(context)");
        }
    }

    /**
     * This event is called when the location is lost.
     */
    @Override
    protected void locationLost(final StateContext context) {
        // Loss of location always moves to walkToStartPositionWithoutGnss. No relay handler runs
        // between exit and entry, and clearState is not called on this path.
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkToStartPosition");
        }
        // Leave this STATE
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkToStartPosition.Exit(context)");
        }
        context.getStateMachine().onExit(context); /* ***************** Call Exit ************** */
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkToStartPosition.Exit(context)");
        } // ****************************** Leaving the OLD state

        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPosition.locationLost()");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPosition.locationLost()");
        }
        // Move to new state
        context.setState(EasyNavStates.walkToStartPositionWithoutGnss);// ********************* Set NEWstate
        // Enter this STATE
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkToStartPosition.Entry(context)");
        }
        context.getStateMachine().onEntry(context); /* ***************** Call Entry ***************** */
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkToStartPosition.Entry(context)");
        }
    }

    /**
     * This event is called when the GNSS position changes.
     */
    @Override
    protected void setLocation(final StateContext context) {
        // Branches are tested in order and the first match wins: new position, hasPositionFix
        // false, waiting without GNSS before the departure time, departure time reached, station
        // reached, otherwise stay. For example, if the departure time is reached and the station
        // is reached in the same event, the departure-time branch leaves the state and
        // handleStationReached is not called.
        final NavigationEventRelay navigation = context.getNavigation();
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkToStartPosition");
        }
        // A new position leaves this state. onExit runs first, so notifyDepartureDone and
        // resetPositionTracking happen before handleNewPosition.
        if (navigation.hasNewPosition()) {
            // Leave this STATE
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkToStartPosition.Exit(context)");
            }
            context.getStateMachine().onExit(context); /* ***************** Call Exit ************** */
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkToStartPosition.Exit(context)");
            } // ****************************** Leaving the OLD state

            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPosition.setLocation()");
            }
            // clearState is called only after onExit, while getStateMachine still resolves to this
            // state.
            context.clearState();

            // The move to waitForDeparture sits in finally, so an exception from handleNewPosition
            // still leaves the machine in waitForDeparture with its entry run, and the exception
            // then goes on to the caller.
            try {
                navigation.handleNewPosition();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPosition.setLocation()");
                }

                // Move to new state
                context.setState(EasyNavStates.waitForDeparture);// ********************* Set NEWstate

                // Enter this STATE
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkToStartPosition.Entry(context)");
                }
                context.getStateMachine().onEntry(context); /* ***************** Call Entry ***************** */
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkToStartPosition.Entry(context)");
                }
            }
        } else if (!navigation.hasPositionFix()) {
            // The state stays and nothing is handled. This test comes after hasNewPosition, so a
            // new position is acted on even when hasPositionFix is false.
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPosition.setLocation()");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPosition.setLocation()");
            }

            // Stay in same state
        } else if (navigation.isWaitingForDeparture() && !navigation.isDepartureTimeReached() && !navigation.isGnssAvailable()) {
            // The state is captured before clearState and restored in finally, so the machine
            // ends in this state even if the handler throws. onExit and onEntry are not called, so
            // the entry resets do not rerun.
            final NavigationState currentState = context.getStateMachine();

            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPosition.setLocation()");
            }
            context.clearState();

            try {
                navigation.handlePositionWithoutDeparture();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPosition.setLocation()");
                }

                // Stay in same state
                context.setState(currentState); // ****************** Set NEWstate (OLDstate)
            }
        } else if (navigation.isDepartureTimeReached()) {
            // Leave this STATE
            if (context.isDebugEnabled()) {
                // Any event with hasPositionFix true, no new position and the departure time
                // reached ends here, because the branch before it requires that time not to be
                // reached. The state switches to the after-departure-time variant without
                // clearState or a relay handler.
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkToStartPosition.Exit(context)");
            }
            context.getStateMachine().onExit(context); /* ***************** Call Exit ************** */
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkToStartPosition.Exit(context)");
            } // ****************************** Leaving the OLD state

            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPosition.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPosition.setLocation()");
            }

            // Move to new state
            context.setState(EasyNavStates.walkToStartPositionAfterDepartureTime);// ********************* Set NEWstate
            // Enter this STATE
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkToStartPosition.Entry(context)");
            }
            context.getStateMachine().onEntry(context); /* ***************** Call Entry ***************** */
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkToStartPosition.Entry(context)");
            }
        } else if (navigation.isStationReached()) {
            // A reached station before the departure time is handled in place:
            // handleStationReached runs between clearState and a restore of the captured state,
            // with no exit or entry.
            final NavigationState currentState = context.getStateMachine();

            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPosition.setLocation()");
            }
            context.clearState();

            try {
                navigation.handleStationReached();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPosition.setLocation()");
                }

                // Stay in same state
                context.setState(currentState); // ****************** Set NEWstate (OLDstate)
            }
        } else {
            // This covers an event with hasPositionFix true, no new position, the departure time
            // not reached, the station not reached and not the waiting-without-GNSS case. Only
            // trace output runs.
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPosition.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPosition.setLocation()");
            }

            // Stay in same state
        }
    }

    @Override
    protected void onPositionUpdate(final StateContext context) {
        // Position updates change nothing in this state; with debugging off the method does no
        // work.
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkToStartPosition");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPosition.setSpeed()");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPosition.setSpeed()");
        }
        // Stay in same state
    }

    @Override
    protected void onJourneyEnd(final StateContext context) {
        // Journey end is ignored here: the state stays, no relay call is made and only trace lines
        // are written.
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WalkToStartPosition");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPosition.stillWaitingForDeparture()");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPosition.stillWaitingForDeparture()");
        }
        // Remain in same state
    }

}
