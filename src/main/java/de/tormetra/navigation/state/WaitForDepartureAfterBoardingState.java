/*
 * Handles the events that arrive after boarding while the map waits for departure, as one state
 * object of a machine driven through StateContext. onEntry shows a prompt and onExit hides it, so
 * each full transition out of this state removes the prompt before the next state's entry action
 * runs. There are three such transitions: two setLocation branches that go to stationLeft and
 * onJourneyEnd, which goes to waitForDeparture. setLocation tests its guards in a fixed order, and
 * on a departure it calls startRide between exit and entry with the state cleared. onArrival and
 * the delay branch of setLocation are internal transitions: they restore the saved state in
 * finally and run no exit or entry action.
 */
package de.tormetra.navigation.state;

import java.io.PrintStream;

/**
 * State in which the map waits for the departure after the user has boarded.
 */
final class WaitForDepartureAfterBoardingState extends DefaultState
{
	WaitForDepartureAfterBoardingState(final String name, final int ordinal)
	{
		super(name, ordinal);
	}

	/**
	 * Entry shows the prompt and then refreshes the map. The waitForDeparture state's onArrival
	 * enters this state after its own exit action and a checkDeparture call.
	 */
	@Override
	protected void onEntry(final StateContext context)
	{
		final NavigationEventRelay navigationEventRelay = context.getNavigation();
		navigationEventRelay.showWaitForDepartureAfterBoarding();
		navigationEventRelay.refreshMap();
	}

	/**
	 * This hide pairs with the show in onEntry. Internal transitions call neither of them, so the
	 * prompt stays visible through an arrival or a delay update.
	 */
	@Override
	protected void onExit(final StateContext context)
	{
		final NavigationEventRelay navigationEventRelay = context.getNavigation();
		navigationEventRelay.hideWaitForDepartureAfterBoarding();
	}

	/**
	 * An arrival keeps this state. checkDeparture runs with the state cleared, and the saved state
	 * is put back in finally even if checkDeparture throws. The debug lines name this transition
	 * continueNavigation.
	 */
	@Override
	protected void onArrival(final StateContext context)
	{
		final NavigationEventRelay navigationEventRelay = context.getNavigation();
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("LEAVING STATE   : EasyNavMap.WaitForDepartureAfterBoarding");
		}
		final NavigationState currentState = context.getStateMachine();
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.continueNavigation()");
		}
		context.clearState();
		try
		{
			navigationEventRelay.checkDeparture();
		}
		finally
		{
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.continueNavigation()");
			}
			context.setState(currentState);
		}
	}

	/**
	 * The first guard that holds wins. Leaving the stop is checked before hasDeparted, so moving
	 * away from the stop starts the ride even if no departure was detected. Both lead to stationLeft
	 * through the same steps.
	 */
	@Override
	protected void setLocation(final StateContext context)
	{
		final NavigationEventRelay navigationEventRelay = context
				.getNavigation();
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("LEAVING STATE   : EasyNavMap.WaitForDepartureAfterBoarding");
		}
		// updateLocation is called exactly once per event, and its result is the first guard. When
		// it returns false, no other guard is tested and only debug lines are written.
		if (!navigationEventRelay.updateLocation())
		{
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.setLocation()");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.setLocation()");
			}
		}
		else if (!navigationEventRelay.isAtStop())
		{
			// Reached when the location update succeeded but isAtStop() is false. hasDeparted is
			// then never called. For example, updateLocation true and isAtStop false go straight
			// to stationLeft.
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.Exit(context)");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.setLocation()");
			}
			// startRide runs after the exit action has hidden the prompt, and with the state
			// cleared. stationLeft is entered in the finally block, so even a failing startRide ends in
			// stationLeft before the exception propagates.
			context.clearState();
			try
			{
				navigationEventRelay.startRide();
			}
			finally
			{
				if (context.getDebugFlag())
				{
					final PrintStream p = context.getDebugStream();
					p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.setLocation()");
				}
				context.setState(EasyNavStates.stationLeft);
				if (context.getDebugFlag())
				{
					final PrintStream p = context.getDebugStream();
					p.println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.Entry(context)");
				}
				context.getStateMachine().onEntry(context);
				if (context.getDebugFlag())
				{
					final PrintStream p = context.getDebugStream();
					p.println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.Entry(context)");
				}
			}
		}
		else if (navigationEventRelay.hasDeparted())
		{
			// Reached only when updateLocation succeeded and isAtStop() returned true. The steps
			// are identical to the branch above, including startRide with the state cleared and
			// stationLeft entered in finally.
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.Exit(context)");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.setLocation()");
			}
			context.clearState();
			try
			{
				navigationEventRelay.startRide();
			}
			finally
			{
				if (context.getDebugFlag())
				{
					final PrintStream p = context.getDebugStream();
					p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.setLocation()");
				}
				context.setState(EasyNavStates.stationLeft);
				if (context.getDebugFlag())
				{
					final PrintStream p = context.getDebugStream();
					p.println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.Entry(context)");
				}
				context.getStateMachine().onEntry(context);
				if (context.getDebugFlag())
				{
					final PrintStream p = context.getDebugStream();
					p.println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.Entry(context)");
				}
			}
		}
		else if (navigationEventRelay.isDepartureDelayed())
		{
			// Internal transition: the current state is restored afterwards.
			final NavigationState currentState = context.getStateMachine();
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.setLocation()");
			}
			// Only reached at a stop with no departure detected. updateDepartureDelay runs with
			// the state cleared, and this state is restored even if it throws. Because no exit or
			// entry action runs, the prompt stays up.
			context.clearState();
			try
			{
				navigationEventRelay.updateDepartureDelay();
			}
			finally
			{
				if (context.getDebugFlag())
				{
					final PrintStream p = context.getDebugStream();
					p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.setLocation()");
				}
				context.setState(currentState);
			}
		}
		else
		{
			// The location was updated, the user is at the stop, and there is neither a departure
			// nor a delay. The state is unchanged and only debug lines are written.
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.setLocation()");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.setLocation()");
			}
		}
	}

	/**
	 * Journey end leaves this state: the exit action hides the prompt, checkDeparture runs with
	 * the state cleared, and waitForDeparture is entered in finally even if checkDeparture
	 * throws.
	 */
	@Override
	protected void onJourneyEnd(final StateContext context)
	{
		final NavigationEventRelay navigationEventRelay = context.getNavigation();
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("LEAVING STATE   : EasyNavMap.WaitForDepartureAfterBoarding");
		}
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.Exit(context)");
		}
		context.getStateMachine().onExit(context);
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.Exit(context)");
		}
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.stillWaitingForDeparture()");
		}
		// This is the same checkDeparture call that onArrival makes. Here, though, it sits between
		// a full exit and waitForDeparture's entry rather than inside an internal transition, so
		// the state changes afterwards.
		context.clearState();
		try
		{
			navigationEventRelay.checkDeparture();
		}
		finally
		{
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.stillWaitingForDeparture()");
			}
			// getStateMachine() returns waitForDeparture only after this call, so the entry
			// action below runs for that state, not for this one.
			context.setState(EasyNavStates.waitForDeparture);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForDepartureAfterBoarding.Entry(context)");
			}
		}
	}
}
