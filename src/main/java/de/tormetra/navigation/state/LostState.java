/*
 * Handles being lost. On entry it calls onStatusD and then onLost. A new location in walking mode
 * runs onPossiblyWalking and moves to possiblyWalking. In journey mode it moves to
 * journeyOffRoute. In any other mode it leaves the event to DefaultState's setLocation. Walking
 * mode is tested first, so it wins when both mode tests return true.
 */
package de.tormetra.navigation.state;

/**
 * State Lost of the EasyNavMap state machine.
 */
final class LostState extends DefaultState {
    LostState(String name, int id) {
        super(name, id);
    }

    @Override
    protected void onEntry(StateContext context) {
        NavigationEventRelay navigation = context.getNavigation();
        navigation.onStatusD();
        navigation.onLost();
    }

    @Override
    protected void setLocation(StateContext context) {
        NavigationEventRelay navigation = context.getNavigation();
        if(context.getDebugFlag()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.Lost");
        }

        // Walking takes priority over journey mode.
        if(navigation.isWalkingMode()) {
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Lost.Exit(context)");
            }

            context.getStateMachine().onExit(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Lost.Exit(context)");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Lost.setLocation()");
            }

            // The current state stays cleared while the transition action runs. The finally block
            // sets possiblyWalking and runs its entry even if onPossiblyWalking throws, and the
            // exception still propagates after that.
            context.clearState();

            try {
                navigation.onPossiblyWalking();
            } finally {
                if(context.getDebugFlag()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Lost.setLocation()");
                }

                context.setState(EasyNavStates.possiblyWalking);
                if(context.getDebugFlag()) {
                    context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Lost.Entry(context)");
                }

                context.getStateMachine().onEntry(context);
                if(context.getDebugFlag()) {
                    context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Lost.Entry(context)");
                }

            }
        } else if(navigation.isJourneyMode()) {
            // The journey transition has no action, so the state is not cleared before the switch.
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Lost.Exit(context)");
            }

            context.getStateMachine().onExit(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Lost.Exit(context)");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Lost.setLocation()");
            }

            if(context.getDebugFlag()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Lost.setLocation()");
            }

            context.setState(EasyNavStates.journeyOffRoute);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Lost.Entry(context)");
            }

            context.getStateMachine().onEntry(context);
            if(context.getDebugFlag()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Lost.Entry(context)");
            }
        } else {
            // Neither mode applies, so DefaultState decides. The "LEAVING STATE" trace has already
            // been printed by this point.
            super.setLocation(context);
        }

    }
}
