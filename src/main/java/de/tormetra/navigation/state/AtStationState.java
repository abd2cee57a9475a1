/*
 * Handles arrival at a regular station: on entry it sends the relay a status callback and the
 * station callback, resets the station, refreshes the display, stops timers and updates state. Any
 * event it does not override leads through defaultTransition to waitForContinue.
 */
package de.tormetra.navigation.state;

final class AtStationState extends DefaultState {
    AtStationState(String name, int ordinal) {
        super(name, ordinal);
    }

    @Override protected void onEntry(StateContext context) {
        NavigationEventRelay navigation = context.getNavigation();

        navigation.onStatusB();
        navigation.onAtStation();
        // The station is reset before updateDisplay, so the display refresh follows the reset.
        navigation.resetStation();
        navigation.updateDisplay();
        navigation.stopTimers();
        navigation.updateState();
    }

    /**
     * Because this replaces the fallback that NavigationState would throw from, events such as
     * onDeparture or onGnssLost all end in waitForContinue here instead of a
     * TransitionUndefinedException.
     */
    @Override protected void defaultTransition(StateContext context) {
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.AtStation");
        }

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "BEFORE EXIT     : EasyNavMap.EasyNavMap.AtStation.Exit(context)");
        }

        context.getStateMachine().onExit(context);

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "AFTER EXIT      : EasyNavMap.EasyNavMap.AtStation.Exit(context)");
        }

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "ENTER TRANSITION: EasyNavMap.EasyNavMap.AtStation.Default()");
        }

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "EXIT TRANSITION : EasyNavMap.EasyNavMap.AtStation.Default()");
        }

        // The exit above ran on this state; after setState, the onEntry call below runs
        // waitForContinue's entry.
        context.setState(EasyNavStates.waitForContinue);

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtStation.Entry(context)");
        }

        context.getStateMachine().onEntry(context);

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "AFTER ENTRY     : EasyNavMap.EasyNavMap.AtStation.Entry(context)");
        }
    }
}
