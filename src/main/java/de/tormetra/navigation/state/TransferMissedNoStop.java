/*
 * Implements a pass-through state reached from a backward transfer. It overrides no entry handler
 * and runs no transition actions of its own. Its default transition runs this state's exit, makes
 * newPosition current and runs that state's entry.
 */
package de.tormetra.navigation.state;

/**
 * This state never waits. Its default transition always moves on to newPosition.
 */
final class TransferMissedNoStop extends DefaultState {
    TransferMissedNoStop(String name, int ordinal) {
        super(name, ordinal);
    }

    @Override
    protected void defaultTransition(StateContext ctx) {
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("LEAVING STATE   : EasyNavMap.TransferMissedNoStop");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.TransferMissedNoStop.Exit(context)");
        }
        // Exit, state change and entry run in plain sequence with no beginTransition and no
        // try/finally. No transition actions sit between them, only trace prints.
        ctx.getStateMachine().onExit(ctx);
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.TransferMissedNoStop.Exit(context)");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.TransferMissedNoStop.Default()");
        }
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.TransferMissedNoStop.Default()");
        }
        ctx.setState(EasyNavStates.newPosition);
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.TransferMissedNoStop.Entry(context)");
        }
        // setState came first, so getStateMachine now returns newPosition, and that state's entry
        // handler runs here.
        ctx.getStateMachine().onEntry(ctx);
        if(ctx.isDebugEnabled()){
            ctx.getPrintStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.TransferMissedNoStop.Entry(context)");
        }
    }
}
