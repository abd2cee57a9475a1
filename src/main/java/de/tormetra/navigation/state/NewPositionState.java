/*
 * Handles a fresh position. On entry it calls onNewPosition, updatePosition, updateSpeed and then
 * notifyStateChanged. The next setLocation event chooses its target in a fixed order: destination
 * reached first, then walking mode, then journey mode, with lost as the fallback. As a result,
 * every setLocation call leaves this state. None of the four transitions has an action or clears
 * the state. Each one runs exit, sets the target state and runs the target's entry.
 */
package de.tormetra.navigation.state;

/**
 * State NewPosition of the EasyNavMap state machine.
 */
final class NewPositionState extends DefaultState {
    NewPositionState(String name, int id) {
        super(name, id);
    }

    @Override
    protected void onEntry(StateContext context) {
        // Position and speed are updated before notifyStateChanged, which runs last.
        NavigationEventRelay navigation = context.getNavigation();
        navigation.onNewPosition();
        navigation.updatePosition();
        navigation.updateSpeed();
        navigation.notifyStateChanged();
    }

    @Override
    protected void setLocation(StateContext context) {
        NavigationEventRelay navigation = context.getNavigation();
        if(context.getDebugFlag()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.NewPosition");
        }

        // Tested before the mode tests, so reaching the destination wins even in walking or
        // journey mode.
        if(navigation.isDestinationReached()) {
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.NewPosition.Exit(context)");
            }

            context.getStateMachine().onExit(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.NewPosition.Exit(context)");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.NewPosition.setLocation()");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.NewPosition.setLocation()");
            }

            // No transition action runs here, so the state is never cleared between exit and
            // entry.
            context.setState(EasyNavStates.destinationReached);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.NewPosition.Entry(context)");
            }

            context.getStateMachine().onEntry(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.NewPosition.Entry(context)");
            }
        } else if(navigation.isWalkingMode()) {
            // Walking is tested before journey. Example: isDestinationReached false, isWalkingMode
            // true and isJourneyMode true goes to newWalkPosition.
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.NewPosition.Exit(context)");
            }

            context.getStateMachine().onExit(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.NewPosition.Exit(context)");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.NewPosition.setLocation()");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.NewPosition.setLocation()");
            }

            context.setState(EasyNavStates.newWalkPosition);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.NewPosition.Entry(context)");
            }

            context.getStateMachine().onEntry(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.NewPosition.Entry(context)");
            }
        } else if(navigation.isJourneyMode()) {
            // Reached only when the destination is not reached and walking mode is off.
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.NewPosition.Exit(context)");
            }

            context.getStateMachine().onExit(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.NewPosition.Exit(context)");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.NewPosition.setLocation()");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.NewPosition.setLocation()");
            }

            context.setState(EasyNavStates.newJourneyPosition);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.NewPosition.Entry(context)");
            }

            context.getStateMachine().onEntry(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.NewPosition.Entry(context)");
            }
        } else {
            // Fallback when the destination is not reached and neither mode test passes. The
            // machine moves to lost.
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.NewPosition.Exit(context)");
            }

            context.getStateMachine().onExit(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.NewPosition.Exit(context)");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.NewPosition.setLocation()");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.NewPosition.setLocation()");
            }

            context.setState(EasyNavStates.lost);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.NewPosition.Entry(context)");
            }

            // Entry runs for lost, because setState has already replaced NewPosition.
            context.getStateMachine().onEntry(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.NewPosition.Entry(context)");
            }
        }

    }
}
