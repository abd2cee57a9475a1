/*
 * Handles arrival at a station for an early stop: on entry it sends the relay a status callback
 * and the early-stop callback, clears the early stop, refreshes the display, stops timers and
 * updates state. Any event this class does not otherwise handle goes through its defaultTransition
 * to waitForContinueEarlyStop.
 */
package de.tormetra.navigation.state;

final class AtStationEarlyStopState extends DefaultState {
    AtStationEarlyStopState(String name, int ordinal) {
        super(name, ordinal);
    }

    @Override protected void onEntry(StateContext context) {
        NavigationEventRelay navigation = context.getNavigation();

        navigation.onStatusB();
        navigation.onAtStationEarlyStop();
        // The early stop is cleared during entry, after its callback, so later states start with
        // no pending early stop.
        navigation.clearEarlyStop();
        navigation.updateDisplay();
        navigation.stopTimers();
        navigation.updateState();
    }

    /**
     * Overriding defaultTransition catches every event method of NavigationState that is not
     * overridden, for example onTimeout or onArrival, and turns each into the same move.
     */
    @Override protected void defaultTransition(StateContext context) {
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("LEAVING STATE   : EasyNavMap.AtStationEarlyStop");
        }

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "BEFORE EXIT     : EasyNavMap.EasyNavMap.AtStationEarlyStop.Exit(context)");
        }

        context.getStateMachine().onExit(context);

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "AFTER EXIT      : EasyNavMap.EasyNavMap.AtStationEarlyStop.Exit(context)");
        }

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "ENTER TRANSITION: EasyNavMap.EasyNavMap.AtStationEarlyStop.Default()");
        }

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "EXIT TRANSITION : EasyNavMap.EasyNavMap.AtStationEarlyStop.Default()");
        }

        // Set between this state's exit and the new state's entry, so the entry below belongs to
        // waitForContinueEarlyStop.
        context.setState(EasyNavStates.waitForContinueEarlyStop);

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtStationEarlyStop.Entry(context)");
        }

        context.getStateMachine().onEntry(context);

        if (context.isDebugEnabled()) {
            context.getDebugStream().println(
                "AFTER ENTRY     : EasyNavMap.EasyNavMap.AtStationEarlyStop.Entry(context)");
        }
    }
}
