/*
 * Handles the state reached on arrival. Entering it reports the arrival to the navigation relay,
 * and each of the three events it overrides leaves it for stop without checking anything first.
 * Every transition keeps the same order: onExit on the current state, then setState to the target,
 * then onEntry on whatever state the context now holds, so the target's entry actions run only
 * after the switch. All debug prints are guarded by isDebugEnabled, so with debugging off only the
 * exit, switch and entry calls remain.
 */
package de.tormetra.navigation.state;

final class DestinationReachedState extends DefaultState {

    /**
     * Passes the name and ordinal straight to DefaultState; the caller chooses both values.
     */
    DestinationReachedState(String name, int ordinal) {
        super(name, ordinal);
    }

    @Override
    protected final void onEntry(StateContext sc) {
        // Runs the three arrival callbacks in a fixed order on each entry: status B first, then
        // the arrival notice, and the cleanup always last.
        NavigationEventRelay driver = sc.getNavigation();
        driver.onStatusB();
        driver.onDestinationReached();
        driver.onArrivalCleanup();
    }

    @Override
    protected final void defaultTransition(StateContext sc) {
        //LEAVING STATE   : EasyNavMap.DestinationReached
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("LEAVING STATE   : EasyNavMap.DestinationReached");
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.DestinationReached.Exit(context)");
        // Exit runs before setState, while getStateMachine still returns this state, so the exit
        // actions that run are this state's and not stop's.
        sc.getStateMachine().onExit(sc);
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.DestinationReached.Exit(context)");

        if (sc.isDebugEnabled())
            sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.DestinationReached.Default()");
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.DestinationReached.Default()");
        //TRANSITION:  newstate = EasyNavMap.stop
        sc.setState(EasyNavStates.stop);

        //ENTER STATE     : EasyNavMap.stop
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.DestinationReached.Entry(context)");
        // Called after setState, so the entry actions that run are those of stop, the state just
        // set.
        sc.getStateMachine().onEntry(sc);
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.DestinationReached.Entry(context)");
    }

    /**
     * A lost location is handled exactly like the default event: the relay is not asked anything
     * and the state moves to stop every time.
     */
    @Override
    protected final void locationLost(StateContext sc) {
        //LEAVING STATE   : EasyNavMap.DestinationReached
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("LEAVING STATE   : EasyNavMap.DestinationReached");
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.DestinationReached.Exit(context)");
        sc.getStateMachine().onExit(sc);
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.DestinationReached.Exit(context)");

        if (sc.isDebugEnabled())
            sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.DestinationReached.locationLost()");
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.DestinationReached.locationLost()");
        //TRANSITION:  newstate = EasyNavMap.stop
        sc.setState(EasyNavStates.stop);

        //ENTER STATE     : EasyNavMap.stop
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.DestinationReached.Entry(context)");
        sc.getStateMachine().onEntry(sc);
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.DestinationReached.Entry(context)");
    }

    /**
     * A new location also ends in stop every time; the position is never examined, so a later fix
     * does not bring guidance back from this state.
     */
    @Override
    protected final void setLocation(StateContext sc) {
        //LEAVING STATE   : EasyNavMap.DestinationReached
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("LEAVING STATE   : EasyNavMap.DestinationReached");
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.DestinationReached.Exit(context)");
        sc.getStateMachine().onExit(sc);
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.DestinationReached.Exit(context)");
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.DestinationReached.setLocation()");
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.DestinationReached.setLocation()");
        //TRANSITION:  newstate = EasyNavMap.stop
        sc.setState(EasyNavStates.stop);

        //ENTER STATE     : EasyNavMap.stop
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.DestinationReached.Entry(context)");
        sc.getStateMachine().onEntry(sc);
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.DestinationReached.Entry(context)");
    }
}
