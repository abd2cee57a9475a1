/*
 * Holds the state in which navigation starts with a journey and waits for a location update. Of
 * its three handlers, only setLocation leaves the state. It exits, calls the relay's startJourney
 * inside a transition and moves to stationLeft without checking any condition. The default
 * transition and a lost location only log with debug enabled and keep the state.
 */
package de.tormetra.navigation.state;

final class StartNavigationWithJourneyState extends DefaultState {

    StartNavigationWithJourneyState(final String name, final int ordinal) {
        super(name, ordinal);
    }

    /**
     * Only logs; there is no exit, no entry and no state change.
     */
    @Override
    protected void defaultTransition(final StateContext context) {
        if (context.isDebugEnabled()) {
            context.getLogger().println("LEAVING STATE   : EasyNavMap.StartNavigationWithJourney");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println(
                    "ENTER TRANSITION: EasyNavMap.EasyNavMap.StartNavigationWithJourney.Default()");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println(
                    "EXIT TRANSITION : EasyNavMap.EasyNavMap.StartNavigationWithJourney.Default()");
        }
    }

    /**
     * A lost location is ignored here, so the machine keeps waiting for setLocation.
     */
    @Override
    protected void locationLost(final StateContext context) {
        if (context.isDebugEnabled()) {
            context.getLogger().println("LEAVING STATE   : EasyNavMap.StartNavigationWithJourney");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println(
                    "ENTER TRANSITION: EasyNavMap.EasyNavMap.StartNavigationWithJourney.locationLost()");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println(
                    "EXIT TRANSITION : EasyNavMap.EasyNavMap.StartNavigationWithJourney.locationLost()");
        }
    }

    @Override
    protected void setLocation(final StateContext context) {
        // Any location update starts the journey, whatever the relay reports; there is no branch.
        final NavigationEventRelay navigation = context.getNavigation();
        if (context.isDebugEnabled()) {
            context.getLogger().println("LEAVING STATE   : EasyNavMap.StartNavigationWithJourney");
        }
        if (context.isDebugEnabled()) {
            context.getLogger()
                    .println("BEFORE EXIT     : EasyNavMap.EasyNavMap.StartNavigationWithJourney.Exit(context)");
        }
        // Exit runs first, with this state still current in the context.
        context.getStateMachine().onExit(context);
        if (context.isDebugEnabled()) {
            context.getLogger().println("AFTER EXIT      : EasyNavMap.EasyNavMap.StartNavigationWithJourney.Exit(context)");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println(
                    "ENTER TRANSITION: EasyNavMap.EasyNavMap.StartNavigationWithJourney.setLocation()");
        }
        // The finally block makes the move to stationLeft and its entry happen even when
        // startJourney throws. The exception is still rethrown afterwards.
        context.enterTransition();
        try {
            navigation.startJourney();
        } finally {
            if (context.isDebugEnabled()) {
                context.getLogger()
                        .println("EXIT TRANSITION : EasyNavMap.EasyNavMap.StartNavigationWithJourney.setLocation()");
            }
            context.setState(EasyNavStates.stationLeft);
            if (context.isDebugEnabled()) {
                context.getLogger()
                        .println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.StartNavigationWithJourney.Entry(context)");
            }
            // Entry comes after setState, so it runs with stationLeft in place.
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getLogger()
                        .println("AFTER ENTRY     : EasyNavMap.EasyNavMap.StartNavigationWithJourney.Entry(context)");
            }
        }
    }
}
