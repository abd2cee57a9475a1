/*
 * Implements the stop state of the navigation state machine. On entry it tells the navigation
 * relay that the machine has stopped, then that a state was entered. The default, location-lost,
 * position-update and timeout handlers never call setState, onExit or onEntry. Each of these
 * events therefore leaves the machine in this state, and with debugging on they only print trace
 * lines to the context's print stream.
 */
package de.tormetra.navigation.state;

final class Stop extends DefaultState {
    Stop(String name, int ordinal) {
        super(name, ordinal);
    }

    /**
     * Other states call this after setState has made Stop current. The stop notice goes to the
     * relay first, then the generic state-entered notice.
     */
    @Override
    protected void onEntry(StateContext ctx) {
        NavigationEventRelay navigation = ctx.getNavigation();
        navigation.onFsmStop();
        navigation.onStateEntered();
    }

    /**
     * The default event is absorbed. Only trace lines are printed, and the current state stays
     * Stop.
     */
    @Override
    protected void defaultTransition(StateContext ctx) {
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.Stop");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Stop.Default()");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Stop.Default()");
        }
    }
    /**
     * A lost location is absorbed as well. Despite the leaving-state trace, no exit, state change
     * or entry happens.
     */
    @Override
    protected void locationLost(StateContext ctx) {
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.Stop");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Stop.locationLost()");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Stop.locationLost()");
        }
    }

    @Override
    protected void onPositionUpdate(StateContext ctx) {
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.Stop");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Stop.setSpeed()");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Stop.setSpeed()");
        }
    }

    /**
     * A timeout has no effect beyond the optional trace lines. Navigation state and timers are
     * untouched.
     */
    @Override
    protected void onTimeout(StateContext ctx) {
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.Stop");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Stop.stopNavigation()");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Stop.stopNavigation()");
        }
    }
}
