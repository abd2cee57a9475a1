/*
 * Handles events in the initial state, before navigation has started. Of its six handlers, two
 * leave the state, and both call the relay's onFsmStart between exit and entry. onDeparture moves
 * to waitForLocation and onGnssLost moves to startNavigationWithJourney. The default transition, a
 * lost location, a reached station and a location update only log when debug is enabled and leave
 * the state as it is, with no exit or entry.
 */
package de.tormetra.navigation.state;

final class StartState extends DefaultState {

    StartState(final String name, final int ordinal) {
        super(name, ordinal);
    }

    /**
     * Ignored here: only debug logging, with no exit, entry or state change. locationLost,
     * onStationReached and setLocation below follow the same pattern.
     */
    @Override
    protected void defaultTransition(final StateContext context) {
        if (context.isDebugEnabled()) {
            context.getLogger().println("LEAVING STATE   : EasyNavMap.Start");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Start.Default()");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Start.Default()");
        }
    }

    @Override
    protected void locationLost(final StateContext context) {
        if (context.isDebugEnabled()) {
            context.getLogger().println("LEAVING STATE   : EasyNavMap.Start");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Start.locationLost()");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Start.locationLost()");
        }
    }

    @Override
    protected void onStationReached(final StateContext context) {
        if (context.isDebugEnabled()) {
            context.getLogger().println("LEAVING STATE   : EasyNavMap.Start");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Start.poorLocation()");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Start.poorLocation()");
        }
    }

    /**
     * A location update before start is dropped; navigation only starts through onDeparture or
     * onGnssLost.
     */
    @Override
    protected void setLocation(final StateContext context) {
        if (context.isDebugEnabled()) {
            context.getLogger().println("LEAVING STATE   : EasyNavMap.Start");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Start.setLocation()");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Start.setLocation()");
        }
    }

    @Override
    protected void onDeparture(final StateContext context) {
        final NavigationEventRelay navigation = context.getNavigation();
        if (context.isDebugEnabled()) {
            context.getLogger().println("LEAVING STATE   : EasyNavMap.Start");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Start.Exit(context)");
        }
        // Exit runs before the switch, while the start state is still current.
        context.getStateMachine().onExit(context);
        if (context.isDebugEnabled()) {
            context.getLogger().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Start.Exit(context)");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Start.startNavigation()");
        }
        // The finally block ensures the switch to waitForLocation and its entry even if onFsmStart
        // throws. The exception propagates after entry has run.
        context.enterTransition();
        try {
            navigation.onFsmStart();
        } finally {
            if (context.isDebugEnabled()) {
                context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Start.startNavigation()");
            }
            context.setState(EasyNavStates.waitForLocation);
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Start.Entry(context)");
            }
            // Entry comes after setState, so it runs with waitForLocation already set.
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Start.Entry(context)");
            }
        }
    }

    @Override
    protected void onGnssLost(final StateContext context) {
        // Same sequence and same relay action as onDeparture; only the target state differs.
        final NavigationEventRelay navigation = context.getNavigation();
        if (context.isDebugEnabled()) {
            context.getLogger().println("LEAVING STATE   : EasyNavMap.Start");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Start.Exit(context)");
        }
        context.getStateMachine().onExit(context);
        if (context.isDebugEnabled()) {
            context.getLogger().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Start.Exit(context)");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Start.startNavigationWithJourney()");
        }
        context.enterTransition();
        try {
            // onFsmStart is called on both leaving paths. Once either has run, the machine is no
            // longer in this state, so the other path does not fire from here.
            navigation.onFsmStart();
        } finally {
            if (context.isDebugEnabled()) {
                context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Start.startNavigationWithJourney()");
            }
            // From this target, the next location update calls startJourney and moves to
            // stationLeft, as StartNavigationWithJourneyState shows.
            context.setState(EasyNavStates.startNavigationWithJourney);
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Start.Entry(context)");
            }
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Start.Entry(context)");
            }
        }
    }
}
