/*
 * Handles the events that arrive while the map shows the continue-without-GNSS prompt, as one
 * state object of a machine driven through StateContext. Each handler reads the current state from
 * context.getStateMachine(). A full transition runs that state's onExit, switches with setState
 * and then runs onEntry on whatever getStateMachine() now returns. An internal transition saves
 * the current state, clears it while a relay action runs, and restores it in finally without any
 * exit or entry action. Debug lines go to the context's debug stream only while its debug flag is
 * set.
 */
package de.tormetra.navigation.state;

import java.io.PrintStream;

/**
 * State in which the map waits for the user to continue without a GNSS fix.
 */
final class ContinueWithoutGnssState extends DefaultState
{
	ContinueWithoutGnssState(final String name, final int ordinal)
	{
		super(name, ordinal);
	}

	/**
	 * This is the entry action that a transition calls once setState has made this the current
	 * state. The class has no onExit override, so leaving this state runs the onExit inherited
	 * from DefaultState.
	 */
	@Override
	protected void onEntry(final StateContext context)
	{
		final NavigationEventRelay navigationEventRelay = context.getNavigation();
		navigationEventRelay.showContinueWithoutGnss();
		navigationEventRelay.refreshMap();
	}

	/**
	 * The default transition only writes debug lines. It calls no exit or entry action and never
	 * calls setState, so the machine stays in this state.
	 */
	@Override
	protected void defaultTransition(final StateContext context)
	{
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("LEAVING STATE   : EasyNavMap.WaitForContinueWithoutGnss");
		}
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.Default()");
		}
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.Default()");
		}
	}

	/**
	 * With GNSS required, losing the location leaves this state for stationLeftWithoutGnss. Otherwise the
	 * state is kept and only the location is updated.
	 */
	@Override
	protected void locationLost(final StateContext context)
	{
		final NavigationEventRelay navigationEventRelay = context
				.getNavigation();
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("LEAVING STATE   : EasyNavMap.WaitForContinueWithoutGnss");
		}
		// The guard is read before any exit action runs, so the decision rests on the relay's
		// state as it was when the event arrived.
		if (navigationEventRelay.isGnssRequired())
		{
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.Exit(context)");
			}
			// getStateMachine() still returns this state here, so this is this state's own exit
			// action. stationLeftWithoutGnss becomes current only at the setState call below.
			context.getStateMachine().onExit(context);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.Exit(context)");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.locationLost()");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.locationLost()");
			}
			context.setState(EasyNavStates.stationLeftWithoutGnss);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.Entry(context)");
			}
			// After setState, getStateMachine() returns stationLeftWithoutGnss, so this runs that
			// state's entry action.
			context.getStateMachine().onEntry(context);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.Entry(context)");
			}
		}
		else
		{
			// Internal transition: the current state is restored afterwards.
			final NavigationState currentState = context.getStateMachine();
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.locationLost()");
			}
			// While updateLocation runs, the state is cleared. finally puts the saved state back
			// even if updateLocation throws. Neither onExit nor onEntry runs on this path, so the
			// prompt shown on entry is not touched.
			context.clearState();
			try
			{
				// The boolean that updateLocation returns is ignored here, whereas the setLocation
				// handlers of the two waiting states branch on it.
				navigationEventRelay.updateLocation();
			}
			finally
			{
				if (context.getDebugFlag())
				{
					final PrintStream p = context.getDebugStream();
					p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.locationLost()");
				}
				context.setState(currentState);
			}
		}
	}

	/**
	 * Any location update ends the wait. There is no guard, so this always moves to waitForContinue
	 * through the full exit and entry sequence.
	 */
	@Override
	protected void setLocation(final StateContext context)
	{
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("LEAVING STATE   : EasyNavMap.WaitForContinueWithoutGnss");
		}
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.Exit(context)");
		}
		// Exit runs before setState, so it is this state's exit action. waitForContinue's entry
		// action follows once setState has switched the current state.
		context.getStateMachine().onExit(context);
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.Exit(context)");
		}
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.setLocation()");
		}
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.setLocation()");
		}
		context.setState(EasyNavStates.waitForContinue);
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.Entry(context)");
		}
		context.getStateMachine().onEntry(context);
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForContinueWithoutGnss.Entry(context)");
		}
	}

}
