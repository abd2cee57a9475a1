/*
 * Handles the end of a journey step: on entry it reports the step to the navigation relay and asks
 * the relay to update its state, and on a later setLocation event it leaves for one of three
 * waiting states. The target is picked by asking the relay whether the current stop is the
 * destination, then whether it is a transfer, and otherwise it falls back to the transit-station
 * wait. Each move follows the same order: exit the current state, set the new state from
 * EasyNavStates, then run the new state's entry.
 */
package de.tormetra.navigation.state;

final class AtEndOfJourneyState extends DefaultState {
    AtEndOfJourneyState(String name, int ordinal) {
        super(name, ordinal);
    }

    /**
     * Entry action, reached through getStateMachine().onEntry from whichever transition installed
     * this state; it issues the step callback and then updateState and changes no state itself.
     */
    @Override protected void onEntry(StateContext context) {
        NavigationEventRelay navigation = context.getNavigation();

        navigation.onAtEndOfJourneyStep();
        navigation.updateState();
    }

    /**
     * Only setLocation is overridden here, so any other event in this state reaches
     * defaultTransition as inherited through DefaultState.
     */
    @Override protected void setLocation(StateContext context) {
        NavigationEventRelay navigation = context.getNavigation();

        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.AtEndOfJourneyStep");
        }

        // Checks run in this order, so precedence is fixed: if isDestination and isTransfer were
        // both true, the destination branch wins and waitForArrivalAtDestination is entered, never
        // the transfer wait.
        if (navigation.isDestination()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE EXIT     : EasyNavMap.EasyNavMap.AtEndOfJourneyStep.Exit(context)");
            }

            // Exit runs before setState, while getStateMachine still returns this state, so it is
            // this state's exit action that runs.
            context.getStateMachine().onExit(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER EXIT      : EasyNavMap.EasyNavMap.AtEndOfJourneyStep.Exit(context)");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "ENTER TRANSITION: EasyNavMap.EasyNavMap.AtEndOfJourneyStep.setLocation()");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "EXIT TRANSITION : EasyNavMap.EasyNavMap.AtEndOfJourneyStep.setLocation()");
            }

            // After this call getStateMachine returns the new state, which is why the onEntry
            // below runs the destination-wait state's entry and not this one's.
            context.setState(EasyNavStates.waitForArrivalAtDestination);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtEndOfJourneyStep.Entry(context)");
            }

            context.getStateMachine().onEntry(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER ENTRY     : EasyNavMap.EasyNavMap.AtEndOfJourneyStep.Entry(context)");
            }
        } else if (navigation.isTransfer()) {
            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE EXIT     : EasyNavMap.EasyNavMap.AtEndOfJourneyStep.Exit(context)");
            }

            context.getStateMachine().onExit(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER EXIT      : EasyNavMap.EasyNavMap.AtEndOfJourneyStep.Exit(context)");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "ENTER TRANSITION: EasyNavMap.EasyNavMap.AtEndOfJourneyStep.setLocation()");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "EXIT TRANSITION : EasyNavMap.EasyNavMap.AtEndOfJourneyStep.setLocation()");
            }

            context.setState(EasyNavStates.waitForArrivalAtTransferStation);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtEndOfJourneyStep.Entry(context)");
            }

            context.getStateMachine().onEntry(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER ENTRY     : EasyNavMap.EasyNavMap.AtEndOfJourneyStep.Entry(context)");
            }
        } else {
            // Fallback when neither check holds: any stop that is neither destination nor transfer
            // is treated as a transit station.
            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE EXIT     : EasyNavMap.EasyNavMap.AtEndOfJourneyStep.Exit(context)");
            }

            context.getStateMachine().onExit(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER EXIT      : EasyNavMap.EasyNavMap.AtEndOfJourneyStep.Exit(context)");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "ENTER TRANSITION: EasyNavMap.EasyNavMap.AtEndOfJourneyStep.setLocation()");
            }

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "EXIT TRANSITION : EasyNavMap.EasyNavMap.AtEndOfJourneyStep.setLocation()");
            }

            // Moving the setState above the exit call would make onExit run on the target state
            // instead of this one.
            context.setState(EasyNavStates.waitForArrivalAtTransitStation);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtEndOfJourneyStep.Entry(context)");
            }

            context.getStateMachine().onEntry(context);

            if (context.isDebugEnabled()) {
                context.getDebugStream().println(
                    "AFTER ENTRY     : EasyNavMap.EasyNavMap.AtEndOfJourneyStep.Entry(context)");
            }
        }
    }
}
