/*
 * Handles the loss of the location fix. On entry it calls onLocationLost, then onStatusD, then
 * notifyStateChanged. Another locationLost event moves to walkingWithoutGnss only in walking mode.
 * In any other mode the machine stays here and the entry actions do not run again. A new location
 * goes to start if the trip is before its start and has not departed, and to newPosition
 * otherwise. Each transition runs the exit actions while this state is still current, then
 * switches state through the context, then runs the entry actions of the new state. The debug
 * stream traces each step only when the debug flag is set.
 */
package de.tormetra.navigation.state;

/**
 * State LocationLost of the EasyNavMap state machine.
 */
final class LocationLostState extends DefaultState {
    /**
     * name and id are passed unchanged to DefaultState.
     */
    LocationLostState(String name, int id) {
        super(name, id);
    }

    @Override
    protected void onEntry(StateContext context) {
        // notifyStateChanged runs last, after both loss callbacks have run.
        NavigationEventRelay navigation = context.getNavigation();
        navigation.onLocationLost();
        navigation.onStatusD();
        navigation.notifyStateChanged();
    }

    @Override
    protected void defaultTransition(StateContext context) {
        // This transition only writes trace lines. No exit, state change or entry happens, so the
        // machine stays in LocationLost and onEntry does not fire again.
        if(context.getDebugFlag()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.LocationLost");
        }

        if(context.getDebugFlag()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.LocationLost.Default()");
        }

        if(context.getDebugFlag()) {
            context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.LocationLost.Default()");
        }

    }

    @Override
    protected void locationLost(StateContext context) {
        NavigationEventRelay navigation = context.getNavigation();
        if(context.getDebugFlag()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.LocationLost");
        }

        // Walking mode is the only mode that leaves this state on a repeated loss.
        if(navigation.isWalkingMode()) {
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.LocationLost.Exit(context)");
            }

            // Exit runs while LocationLost is still the current state, before setState replaces
            // it.
            context.getStateMachine().onExit(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.LocationLost.Exit(context)");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.LocationLost.locationLost()");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.LocationLost.locationLost()");
            }

            context.setState(EasyNavStates.walkingWithoutGnss);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.LocationLost.Entry(context)");
            }

            // Because setState came first, these entry actions are those of walkingWithoutGnss.
            context.getStateMachine().onEntry(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.LocationLost.Entry(context)");
            }
        } else {
            // In other modes there is no exit, no state change and no entry, so the loss callbacks
            // are not repeated.
            if(context.getDebugFlag()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.LocationLost.locationLost()");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.LocationLost.locationLost()");
            }
        }

    }

    @Override
    protected void setLocation(StateContext context) {
        NavigationEventRelay navigation = context.getNavigation();
        if(context.getDebugFlag()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.LocationLost");
        }

        // Both conditions are needed. Example: isBeforeStart true and hasDeparted true fails this
        // test and goes to newPosition.
        if(navigation.isBeforeStart() && !navigation.hasDeparted()) {
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.LocationLost.Exit(context)");
            }

            context.getStateMachine().onExit(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.LocationLost.Exit(context)");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.LocationLost.setLocation()");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.LocationLost.setLocation()");
            }

            // start is chosen only before the trip begins, and only while the trip has not
            // departed.
            context.setState(EasyNavStates.start);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.LocationLost.Entry(context)");
            }

            context.getStateMachine().onEntry(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.LocationLost.Entry(context)");
            }
        } else {
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.LocationLost.Exit(context)");
            }

            context.getStateMachine().onExit(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.LocationLost.Exit(context)");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.LocationLost.setLocation()");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.LocationLost.setLocation()");
            }

            // Every other new location, including any after departure, goes to newPosition, and
            // its entry actions run next.
            context.setState(EasyNavStates.newPosition);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.LocationLost.Entry(context)");
            }

            context.getStateMachine().onEntry(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.LocationLost.Entry(context)");
            }
        }

    }
}
