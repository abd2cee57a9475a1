/*
 * Handles a location update in the state reached after a new walking position, moving the machine
 * on to one of four walking states. setLocation tests the navigation relay's conditions in a fixed
 * order, and the first that holds picks both the relay action and the next state. Each of the four
 * paths runs the same sequence: exit while this state is current, the action inside a transition,
 * the state switch, then entry. onEntry only forwards to the relay's onEnterState. Every log line
 * prints only when debug output is enabled and has no effect on the transitions.
 */
package de.tormetra.navigation.state;

final class NewWalkPositionState extends DefaultState {

    NewWalkPositionState(final String name, final int ordinal) {
        super(name, ordinal);
    }

    @Override
    protected void onEntry(final StateContext context) {
        // Entry work for this state is a single relay notification, with no check of the relay's
        // conditions.
        context.getNavigation().onEnterState();
    }

    @Override
    protected void setLocation(final StateContext context){
        // The relay is read once and serves both for the condition checks and for the action of
        // the chosen branch.
        final NavigationEventRelay navigation = context.getNavigation();
        if (context.isDebugEnabled()) {
            context.getLogger().println("LEAVING STATE   : EasyNavMap.NewWalkPosition");
        }
        // The order of the checks matters. A reached station wins even when walking is not
        // possible or the destination is near, and only this branch calls handleNewWalkPosition
        // instead of onWalkingPosition.
        if (navigation.isStationReached()) {
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.NewWalkPosition.Exit(context)");
            }
            // Exit runs before setState, while the context still holds this state.
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER EXIT      : EasyNavMap.EasyNavMap.NewWalkPosition.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.NewWalkPosition.setLocation()");
            }
            // The relay action runs between enterTransition and setState. The finally block
            // ensures the move to walkingNearStation and the entry call happen even if
            // handleNewWalkPosition throws, and the exception still propagates to the caller
            // afterwards.
            context.enterTransition();
            try {
                navigation.handleNewWalkPosition();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.NewWalkPosition.setLocation()");
                }
                context.setState(EasyNavStates.walkingNearStation);
                if (context.isDebugEnabled()) {
                    context.getLogger().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.NewWalkPosition.Entry(context)");
                }
                // Entry comes after setState, so it runs with the new state already set in the
                // context.
                context.getStateMachine().onEntry(context);
                if (context.isDebugEnabled()) {
                    context.getLogger().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.NewWalkPosition.Entry(context)");
                }
            }
        } else if (!navigation.isWalkingPossible()) {
            // Reached when the station is not reached and walking is not possible. Because this
            // test comes before isNearDestination, the walk ends in walkingWithoutPolyline even if
            // the destination is near.
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.NewWalkPosition.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER EXIT      : EasyNavMap.EasyNavMap.NewWalkPosition.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.NewWalkPosition.setLocation()");
            }
            context.enterTransition();
            try {
                // The last three branches share this relay action, onWalkingPosition, and differ
                // only in the target state.
                navigation.onWalkingPosition();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.NewWalkPosition.setLocation()");
                }
                context.setState(EasyNavStates.walkingWithoutPolyline);
                if (context.isDebugEnabled()) {
                    context.getLogger().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.NewWalkPosition.Entry(context)");
                }
                context.getStateMachine().onEntry(context);
                if (context.isDebugEnabled()) {
                    context.getLogger().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.NewWalkPosition.Entry(context)");
                }
            }
        } else if (navigation.isNearDestination()) {
            // Walking is possible and the station is not reached, so a near destination leads to
            // walking.
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.NewWalkPosition.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER EXIT      : EasyNavMap.EasyNavMap.NewWalkPosition.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.NewWalkPosition.setLocation()");
            }
            context.enterTransition();
            try {
                navigation.onWalkingPosition();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.NewWalkPosition.setLocation()");
                }
                context.setState(EasyNavStates.walking);
                if (context.isDebugEnabled()) {
                    context.getLogger().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.NewWalkPosition.Entry(context)");
                }
                context.getStateMachine().onEntry(context);
                if (context.isDebugEnabled()) {
                    context.getLogger().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.NewWalkPosition.Entry(context)");
                }
            }
        } else {
            // Fallback when none of the three conditions holds: walking is possible, and neither
            // station nor destination is near, so the machine moves to walkingTowards.
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.NewWalkPosition.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER EXIT      : EasyNavMap.EasyNavMap.NewWalkPosition.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.NewWalkPosition.setLocation()");
            }
            context.enterTransition();
            try {
                navigation.onWalkingPosition();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.NewWalkPosition.setLocation()");
                }
                context.setState(EasyNavStates.walkingTowards);
                if (context.isDebugEnabled()) {
                    context.getLogger().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.NewWalkPosition.Entry(context)");
                }
                context.getStateMachine().onEntry(context);
                if (context.isDebugEnabled()) {
                    context.getLogger().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.NewWalkPosition.Entry(context)");
                }
            }
        }
    }
}
