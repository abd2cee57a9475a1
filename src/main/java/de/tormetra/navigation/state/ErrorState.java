/*
 * Handles the error state. Entering it reports the error to the navigation relay, and its default
 * transition leaves for stop in the usual order: this state's exit, then the switch, then stop's
 * entry.
 */
package de.tormetra.navigation.state;

final class ErrorState extends DefaultState {

    ErrorState(String name, int ordinal) {
        super(name, ordinal);
    }

    @Override
    protected final void onEntry(StateContext sc) {
        NavigationEventRelay driver = sc.getNavigation();
        // Called once for each entry into this state.
        driver.onError();
    }
    @Override
    protected final void defaultTransition(StateContext sc) {
        //LEAVING STATE   : EasyNavMap.Error
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("LEAVING STATE   : EasyNavMap.Error");
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Error.Exit(context)");
        // Exit runs while this state is still current; setState below switches to stop before
        // onEntry, so the entry that runs is stop's.
        sc.getStateMachine().onExit(sc);
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Error.Exit(context)");
//        ENTER TRANSITION: EasyNavMap.EasyNavMap.Error.Default()
//        EXIT TRANSITION : EasyNavMap.EasyNavMap.Error.Default()
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Error.Default()");
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Error.Default()");
        //TRANSITION:  newstate = EasyNavMap.stop
        sc.setState(EasyNavStates.stop);

        //ENTER STATE     : EasyNavMap.stop
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Error.Entry(context)");
        sc.getStateMachine().onEntry(sc);
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Error.Entry(context)");

    }
}
