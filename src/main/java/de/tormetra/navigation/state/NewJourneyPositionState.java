/*
 * Sorts a new position during a journey. On entry it only signals a state change. Each setLocation
 * event takes one of four transitions, chosen by the first test that matches. At the departure
 * point and not yet departed, it runs onWaitForDeparture and goes to waitForDeparture. Without a
 * polyline it goes to journeyWithoutPolyline, when on route to journey, and otherwise to
 * journeyTowards; each of these three runs updateJourney. Every branch clears the state, runs its
 * action inside try, sets the target state in finally and then runs entry, and the last branch has
 * no condition, so every setLocation call takes a transition.
 */
package de.tormetra.navigation.state;

/**
 * State NewJourneyPosition of the EasyNavMap state machine.
 */
final class NewJourneyPositionState extends DefaultState {
    NewJourneyPositionState(String name, int id) {
        super(name, id);
    }

    @Override
    protected void onEntry(StateContext context) {
        // Journey updates happen in setLocation's transition actions, not here.
        NavigationEventRelay navigation = context.getNavigation();
        navigation.notifyStateChanged();
    }

    @Override
    protected void setLocation(StateContext context) {
        NavigationEventRelay navigation = context.getNavigation();
        if(context.getDebugFlag()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.NewJourneyPosition");
        }

        // This test comes first. A position at the departure point before departure always waits,
        // whatever the polyline or route status.
        if(navigation.isAtDeparturePoint() && !navigation.hasDeparted()) {
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.NewJourneyPosition.Exit(context)");
            }

            context.getStateMachine().onExit(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.NewJourneyPosition.Exit(context)");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.NewJourneyPosition.setLocation()");
            }

            // Clearing the state before the action, then setting the target in finally, means
            // waitForDeparture is set and entered even if onWaitForDeparture throws. The exception
            // still propagates afterwards.
            context.clearState();

            try {
                navigation.onWaitForDeparture();
            } finally {
                if(context.getDebugFlag()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.NewJourneyPosition.setLocation()");
                }

                context.setState(EasyNavStates.waitForDeparture);
                if(context.getDebugFlag()) {
                    context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.NewJourneyPosition.Entry(context)");
                }

                context.getStateMachine().onEntry(context);
                if(context.getDebugFlag()) {
                    context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.NewJourneyPosition.Entry(context)");
                }

            }
        } else if(!navigation.hasPolyline()) {
            // Reached only when not waiting for departure. Without a polyline, isOnRoute is never
            // called.
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.NewJourneyPosition.Exit(context)");
            }

            context.getStateMachine().onExit(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.NewJourneyPosition.Exit(context)");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.NewJourneyPosition.setLocation()");
            }

            context.clearState();

            try {
                navigation.updateJourney();
            } finally {
                if(context.getDebugFlag()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.NewJourneyPosition.setLocation()");
                }

                // updateJourney has already run at this point, or has thrown, before the target
                // state is set.
                context.setState(EasyNavStates.journeyWithoutPolyline);
                if(context.getDebugFlag()) {
                    context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.NewJourneyPosition.Entry(context)");
                }

                context.getStateMachine().onEntry(context);
                if(context.getDebugFlag()) {
                    context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.NewJourneyPosition.Entry(context)");
                }

            }
        } else if(navigation.isOnRoute()) {
            // A polyline exists here, and positions on the route go to journey.
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.NewJourneyPosition.Exit(context)");
            }

            context.getStateMachine().onExit(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.NewJourneyPosition.Exit(context)");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.NewJourneyPosition.setLocation()");
            }

            context.clearState();

            try {
                navigation.updateJourney();
            } finally {
                if(context.getDebugFlag()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.NewJourneyPosition.setLocation()");
                }

                context.setState(EasyNavStates.journey);
                if(context.getDebugFlag()) {
                    context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.NewJourneyPosition.Entry(context)");
                }

                context.getStateMachine().onEntry(context);
                if(context.getDebugFlag()) {
                    context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.NewJourneyPosition.Entry(context)");
                }

            }
        } else {
            // Polyline present but not on the route. Example: isAtDeparturePoint true, hasDeparted
            // true, hasPolyline true and isOnRoute false fails the first test on hasDeparted and
            // ends here, at journeyTowards.
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.NewJourneyPosition.Exit(context)");
            }

            context.getStateMachine().onExit(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.NewJourneyPosition.Exit(context)");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.NewJourneyPosition.setLocation()");
            }

            context.clearState();

            try {
                navigation.updateJourney();
            } finally {
                if(context.getDebugFlag()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.NewJourneyPosition.setLocation()");
                }

                // Like the other branches, this target is set even if updateJourney throws.
                context.setState(EasyNavStates.journeyTowards);
                if(context.getDebugFlag()) {
                    context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.NewJourneyPosition.Entry(context)");
                }

                context.getStateMachine().onEntry(context);
                if(context.getDebugFlag()) {
                    context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.NewJourneyPosition.Entry(context)");
                }

            }
        }

    }
}
