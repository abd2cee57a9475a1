/*
 * State whose entry shows the wrong-continuation warning and checks the continuation, and whose
 * exit dismisses that warning, so each transition out of it that calls onExit removes the warning.
 * setLocation takes the first matching case in a fixed order. Inaccurate or outdated fixes are
 * ignored, and a deviation or a changed continuation reruns an action while staying here.
 * Boarding, being back on route or being inside a vehicle leave for boarding, walking or journey.
 * Arrival always leaves for walking.
 */
package de.tormetra.navigation.state;

final class WrongContinuationState extends DefaultState {

    WrongContinuationState(String name, int idx) {
        super(name, idx);
    }

    /**
     * Runs when a transition enters this state. The self-transitions in setLocation restore the
     * state without calling this, so the warning is not shown again then.
     */
    @Override
    protected void onEntry(StateContext context) {
        NavigationEventRelay relay = context.getNavigation();
        relay.showWrongContinuation();
        relay.checkContinuation();
    }

    /**
     * Overrides DefaultState's exit. Each outgoing transition in this class calls onExit while
     * this state is current, so the warning shown on entry is dismissed before the next state's
     * entry.
     */
    @Override
    protected void onExit(StateContext context) {
        NavigationEventRelay relay = context.getNavigation();
        relay.dismissWarning();
    }

    /**
     * Arrival always goes to walking. Nothing runs between exit and setState, so no clearState or
     * finally is used, and if onExit throws, the state is kept.
     */
    @Override
    protected void onArrival(StateContext context) {
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WrongContinuation");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WrongContinuation.Exit(context)");
        }
        context.getStateMachine().onExit(context);
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WrongContinuation.Exit(context)");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WrongContinuation.continueNavigation()");
        }
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WrongContinuation.continueNavigation()");
        }
        context.setState(EasyNavStates.walking);
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WrongContinuation.Entry(context)");
        }
        context.getStateMachine().onEntry(context);
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WrongContinuation.Entry(context)");
        }
    }

    /**
     * For example, a fix that is outdated and also shows boarding is ignored, because the first
     * branch wins and later conditions are not queried.
     */
    @Override
    protected void setLocation(StateContext context) {
        NavigationEventRelay relay = context.getNavigation();
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.WrongContinuation");
        }
        // || short-circuits, so isLocationOutdated is queried only for a location that is not
        // inaccurate.
        if (relay.isLocationInaccurate() || relay.isLocationOutdated()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WrongContinuation.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WrongContinuation.setLocation()");
            }
            // ignore
        } else if (relay.isDeviating()) {
            NavigationState nextState = context.getStateMachine();
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WrongContinuation.setLocation()");
            }
            context.clearState();
            try {
                relay.updateNavigation();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WrongContinuation.setLocation()");
                }
                // Restores the state saved before clearState; an exception from updateNavigation
                // still propagates after this.
                context.setState(nextState);
            }
        } else if (relay.isBoardingDetected()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WrongContinuation.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WrongContinuation.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WrongContinuation.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WrongContinuation.setLocation()");
            }
            context.setState(EasyNavStates.boarding);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WrongContinuation.Entry(context)");
            }
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WrongContinuation.Entry(context)");
            }
        } else if (relay.isBackOnRoute()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WrongContinuation.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WrongContinuation.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WrongContinuation.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WrongContinuation.setLocation()");
            }
            context.setState(EasyNavStates.walking);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WrongContinuation.Entry(context)");
            }
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WrongContinuation.Entry(context)");
            }
        } else if (relay.isInsideVehicle()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WrongContinuation.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WrongContinuation.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WrongContinuation.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WrongContinuation.setLocation()");
            }
            context.setState(EasyNavStates.journey);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WrongContinuation.Entry(context)");
            }
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WrongContinuation.Entry(context)");
            }
        } else if (relay.hasContinuationChanged()) {
            NavigationState nextState = context.getStateMachine();
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WrongContinuation.setLocation()");
            }
            context.clearState();
            try {
                relay.checkContinuation();
            } finally {
                if (context.isDebugEnabled()) {
                    context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WrongContinuation.setLocation()");
                }
                context.setState(nextState);
            }
        } else {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WrongContinuation.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WrongContinuation.setLocation()");
            }
        }
    }

}
