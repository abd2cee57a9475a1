/*
 * Handles the events that arrive while the map waits for the vehicle to depart, as one state
 * object of a machine driven through StateContext. Entering shows the wait prompt, resets guidance
 * and starts the departure check before refreshing the map. setLocation sorts each location update
 * through ordered guards. The outcomes are stationLeft, checkDeparture, checkForEarlyDeparture,
 * stationReachedWhileWaitingForDeparture, an internal delay update, or no change. onArrival moves
 * to waitForDepartureAfterBoarding and locationLost moves to waitForDepartureWithoutGnss.
 * onJourneyEnd runs checkDeparture as an internal transition. Full transitions call the current
 * state's onExit, then setState, then onEntry on the new current state.
 */
package de.tormetra.navigation.state;

import java.io.PrintStream;

/**
 * State in which the map waits for the departure of the vehicle.
 */
final class WaitForDepartureState extends DefaultState
{
	WaitForDepartureState(final String name, final int ordinal)
	{
		super(name, ordinal);
	}

	/**
	 * The waitForDepartureAfterBoarding state's onJourneyEnd enters this state. Each journey end
	 * there therefore resets guidance and calls startDepartureCheck again here.
	 */
	@Override
	protected void onEntry(final StateContext context)
	{
		final NavigationEventRelay navigationEventRelay = context.getNavigation();
		navigationEventRelay.showWaitForDeparture();
		navigationEventRelay.resetGuidance();
		navigationEventRelay.startDepartureCheck();
		navigationEventRelay.refreshMap();
	}

	/**
	 * The default transition only writes debug lines. No exit, entry or setState call happens, so
	 * the machine stays here.
	 */
	@Override
	protected void defaultTransition(final StateContext context)
	{
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("LEAVING STATE   : EasyNavMap.WaitForDeparture");
		}
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDeparture.Default()");
		}
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDeparture.Default()");
		}
	}

	/**
	 * An arrival event always leaves this state. checkDeparture runs between this state's exit and
	 * waitForDepartureAfterBoarding's entry, with the state cleared.
	 */
	@Override
	protected void onArrival(final StateContext context)
	{
		final NavigationEventRelay navigationEventRelay = context
				.getNavigation();
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("LEAVING STATE   : EasyNavMap.WaitForDeparture");
		}
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForDeparture.Exit(context)");
		}
		// This class has no onExit override, so this call runs the onExit inherited from
		// DefaultState.
		context.getStateMachine().onExit(context);
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForDeparture.Exit(context)");
		}
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDeparture.continueNavigation()");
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
				p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDeparture.continueNavigation()");
			}
			// This is set inside finally, so waitForDepartureAfterBoarding is entered even if
			// checkDeparture throws. The exception then propagates after the entry action has run.
			context.setState(EasyNavStates.waitForDepartureAfterBoarding);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForDeparture.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForDeparture.Entry(context)");
			}
		}
	}

	/**
	 * Location loss always leads to waitForDepartureWithoutGnss; there is no guard here.
	 */
	@Override
	protected void locationLost(final StateContext context)
	{
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("LEAVING STATE   : EasyNavMap.WaitForDeparture");
		}
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForDeparture.Exit(context)");
		}
		// Exit and entry run back to back with no relay action between them. After setState, the
		// onEntry call below belongs to waitForDepartureWithoutGnss.
		context.getStateMachine().onExit(context);
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForDeparture.Exit(context)");
		}
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDeparture.locationLost()");
		}
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDeparture.locationLost()");
		}
		context.setState(EasyNavStates.waitForDepartureWithoutGnss);
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForDeparture.Entry(context)");
		}
		context.getStateMachine().onEntry(context);
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForDeparture.Entry(context)");
		}
	}

	/**
	 * Guards are tried in order and the first that holds wins, so reordering changes behaviour.
	 * For example, a departure detected while near a stop goes to stationLeft, not checkDeparture, and no
	 * delay update runs.
	 */
	@Override
	protected void setLocation(final StateContext context)
	{
		final NavigationEventRelay navigationEventRelay = context
				.getNavigation();
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("LEAVING STATE   : EasyNavMap.WaitForDeparture");
		}
		// updateLocation runs once and gates every later guard. A false result ends handling with
		// no transition and without calling any other guard method.
		if (!navigationEventRelay.updateLocation())
		{
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
			}
		}
		else if (navigationEventRelay.hasDeparted())
		{
			// This is a full transition with no action between exit and entry. Unlike the
			// after-boarding state, no startRide call is made on the way to stationLeft.
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForDeparture.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForDeparture.Exit(context)");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
			}
			context.setState(EasyNavStates.stationLeft);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForDeparture.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForDeparture.Entry(context)");
			}
		}
		else if (navigationEventRelay.isGnssRequired() && !navigationEventRelay.isOnBoard() && navigationEventRelay.isNearStop())
		{
			// Moves to checkDeparture only when all three conditions hold. Because &&
			// short-circuits, isOnBoard and isNearStop are not called when GNSS is not required.
			// For example, GNSS required while the user is on board fails this guard, and the
			// update moves on to the delay check.
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForDeparture.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForDeparture.Exit(context)");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
			}
			context.setState(EasyNavStates.checkDeparture);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForDeparture.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForDeparture.Entry(context)");
			}
		}
		else if (navigationEventRelay.isDepartureDelayed())
		{
			// Internal transition: the current state is restored afterwards.
			final NavigationState currentState = context.getStateMachine();
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
			}
			// Unlike the after-boarding state's delay branch, this one also refreshes the map.
			// Both calls run with the state cleared, and this state is restored if either throws.
			// onEntry is not re-run, so guidance is not reset and the departure check is not
			// restarted.
			context.clearState();
			try
			{
				navigationEventRelay.updateDepartureDelay();
				navigationEventRelay.refreshMap();
			}
			finally
			{
				if (context.getDebugFlag())
				{
					final PrintStream p = context.getDebugStream();
					p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
				}
				context.setState(currentState);
			}
		}
		else if (navigationEventRelay.isOffRoute())
		{
			// This guard is checked after the delay guard. A delayed departure that is also off
			// route therefore only updates the delay and stays here, instead of going to
			// checkForEarlyDeparture.
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForDeparture.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForDeparture.Exit(context)");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
			}
			context.setState(EasyNavStates.checkForEarlyDeparture);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForDeparture.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForDeparture.Entry(context)");
			}
		}
		else if (navigationEventRelay.isJourneyFinished())
		{
			// Reached only when every earlier guard failed. That means the update succeeded, with
			// no departure, no delay and not off route. The stop-and-GNSS combination above did
			// not hold either.
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WaitForDeparture.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("AFTER EXIT      : EasyNavMap.EasyNavMap.WaitForDeparture.Exit(context)");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
			}
			context.setState(EasyNavStates.stationReachedWhileWaitingForDeparture);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WaitForDeparture.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WaitForDeparture.Entry(context)");
			}
		}
		else if (navigationEventRelay.isAtStop())
		{
			// Being at a stop and the final else both leave the state unchanged and only write
			// debug lines. isAtStop decides which of the two branches logs, and nothing else.
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
			}
		}
		else
		{
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
			}
			if (context.getDebugFlag())
			{
				final PrintStream p = context.getDebugStream();
				p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDeparture.setLocation()");
			}
		}
	}

	/**
	 * Journey end keeps this state. checkDeparture runs with the state cleared, and the saved
	 * state is restored in finally. In the after-boarding state the same event leaves for this
	 * state and runs its entry action, but here no entry action is re-run.
	 */
	@Override
	protected void onJourneyEnd(final StateContext context)
	{
		final NavigationEventRelay navigationEventRelay = context
				.getNavigation();
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("LEAVING STATE   : EasyNavMap.WaitForDeparture");
		}
		final NavigationState currentState = context.getStateMachine();
		if (context.getDebugFlag())
		{
			final PrintStream p = context.getDebugStream();
			p.println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WaitForDeparture.stillWaitingForDeparture()");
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
				p.println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WaitForDeparture.stillWaitingForDeparture()");
			}
			context.setState(currentState);
		}
	}

}
