/*
 * Supplies the handlers that navigation states inherit unless they override them. locationLost and
 * onTimeout leave the current state: they call its onExit, switch with setState and call the new
 * state's onEntry. onPositionUpdate only logs. defaultTransition runs a relay action as an
 * internal transition that puts the current state back.
 */
package de.tormetra.navigation.state;

/**
 * Base for the navigation states. Location loss goes to locationLost, timeout goes to stop, and
 * defaultTransition is internal. Subclasses that inherit a handler log it under the Default name.
 */
public class DefaultState extends NavigationState {

	/**
	 * Protected, so only subclasses and code in this package can call it; the name and ordinal
	 * pass straight to NavigationState.
	 */
	protected DefaultState(final String name, final int ordinal) {
		super(name, ordinal);
	}

	@Override
	protected void locationLost(StateContext ctx) {
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("LEAVING STATE   : EasyNavMap.Default");
			
			ctx.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Default.Exit(context)");
		}
		// Runs the exit of the state being left, and must come before setState, which changes what
		// getStateMachine() returns.
		ctx.getStateMachine().onExit(ctx);
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Default.Exit(context)");
			ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Default.locationLost()");
			ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Default.locationLost()");
		}
		// Every state without a locationLost handler of its own leaves for locationLost here, with
		// exit and entry.
		ctx.setState(EasyNavStates.locationLost);
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Default.Entry(context)");
		}
		ctx.getStateMachine().onEntry(ctx);		

		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Default.Entry(context)");
		}
	}

	/**
	 * A timeout sends any state that does not override this handler to stop, in the same exit,
	 * setState, entry order as locationLost.
	 */
	@Override
	protected void onTimeout(StateContext ctx) {
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("LEAVING STATE   : EasyNavMap.Default");
			
			ctx.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Default.Exit(context)");
		}
		ctx.getStateMachine().onExit(ctx);
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Default.Exit(context)");
			
			ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Default.stopNavigation()");
			ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Default.stopNavigation()");
		}
		ctx.setState(EasyNavStates.stop);
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Default.Entry(context)");
		}
		ctx.getStateMachine().onEntry(ctx);
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Default.Entry(context)");
		}
	}

	/**
	 * Only logs: the state is kept and no relay method is called.
	 */
	@Override
	protected void onPositionUpdate(StateContext ctx) {
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("LEAVING STATE   : EasyNavMap.Default");
		}

		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Default.setSpeed()");
		}

		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Default.setSpeed()");
		}
	}

    /*
	 * Default Transition
	 */
	@Override
	protected void defaultTransition(StateContext ctx) {
		NavigationEventRelay nav = ctx.getNavigation();
		NavigationState conditionState;

        if (ctx.isDebugEnabled()) {
            ctx.getDebugStream().println("LEAVING STATE   : EasyNavMap.Default");
        }

		// The current state is saved before beginTransition so the finally block can put it back
		// after onStatusA, whether that call returns or throws.
		conditionState = ctx.getStateMachine();
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Default.Default()");
		}

        ctx.beginTransition(); // open a chance for a transit to happen
		try {
			nav.onStatusA();
		} finally {
			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Default.Default()");
			}
			// restore state on rollback
			ctx.setState(conditionState);
		}
	}
}
