/*
 * Handles the navigation state in which a journey is about to start. On entry it sends two status
 * events and then refreshes navigation. On a location update, setLocation picks one of three
 * target states from the NavigationEventRelay queries. It then runs this state's onExit, sets the
 * target on the StateContext, and calls onEntry on the state the context then holds. Only the
 * journey-start branch runs an action between exit and entry, and it does so while the context's
 * state is cleared.
 */
package de.tormetra.navigation.state;

/**
 * Overrides only onEntry and setLocation, so every other event is handled as DefaultState handles
 * it.
 */
final class StartWithJourneyState extends DefaultState {

	/**
	 * The name and ordinal go unchanged to DefaultState.
	 */
	StartWithJourneyState(final String name, final int ordinal) {
		super(name, ordinal);
	}

	/**
	 * refreshNavigation runs last, after onStatusC and onStartWithJourney have both been sent.
	 */
	@Override
	protected void onEntry(final StateContext context) {
		final NavigationEventRelay navigation = context.getNavigation();
		navigation.onStatusC();
		navigation.onStartWithJourney();
		navigation.refreshNavigation();
	}

	/**
	 * Branch order is a priority. A startable journey wins even when isAtStation is also true;
	 * only then is the station checked, and anything else falls back to walkToStartPosition. Every
	 * branch runs this state's onExit before the next state's onEntry.
	 */
	@Override
	protected void setLocation(final StateContext context) {
		final NavigationEventRelay navigation = context.getNavigation();
		// Each debug line is printed only while debugging is enabled, so no branch or transition
		// depends on that flag.
		if (context.isDebugEnabled()) {
			context.getDebugStream().println("LEAVING STATE   : EasyNavMap.StartWithJourney");
		}

		if (navigation.canStartJourney()) {
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE EXIT     : EasyNavMap.EasyNavMap.StartWithJourney.Exit(context)");
			}
			// onExit is called on the state the context still holds, before clearState removes it.
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER EXIT      : EasyNavMap.EasyNavMap.StartWithJourney.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"ENTER TRANSITION: EasyNavMap.EasyNavMap.StartWithJourney.setLocation()");
			}
			// startJourney runs while the state is cleared. The finally sets and enters
			// stationLeft even if startJourney throws, and the exception then still propagates
			// to the caller.
			context.clearState();
			try {
				navigation.startJourney();
			} finally {
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"EXIT TRANSITION : EasyNavMap.EasyNavMap.StartWithJourney.setLocation()");
				}
				// stationLeft is set inside the finally, so the context is never left without a
				// state when startJourney fails.
				context.setState(EasyNavStates.stationLeft);
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StartWithJourney.Entry(context)");
				}
				// After setState, getStateMachine returns stationLeft, so this runs that state's
				// onEntry and not this one's.
				context.getStateMachine().onEntry(context);
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"AFTER ENTRY     : EasyNavMap.EasyNavMap.StartWithJourney.Entry(context)");
				}
			}
		} else if (navigation.isAtStation()) {
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE EXIT     : EasyNavMap.EasyNavMap.StartWithJourney.Exit(context)");
			}
			// This branch has no clearState, because no action runs between exit and entry, so the
			// context keeps this state until setState replaces it.
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER EXIT      : EasyNavMap.EasyNavMap.StartWithJourney.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"ENTER TRANSITION: EasyNavMap.EasyNavMap.StartWithJourney.setLocation()");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"EXIT TRANSITION : EasyNavMap.EasyNavMap.StartWithJourney.setLocation()");
			}
			// Reached when canStartJourney is false and isAtStation is true.
			context.setState(EasyNavStates.waitForDeparture);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StartWithJourney.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER ENTRY     : EasyNavMap.EasyNavMap.StartWithJourney.Entry(context)");
			}

		} else {
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE EXIT     : EasyNavMap.EasyNavMap.StartWithJourney.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER EXIT      : EasyNavMap.EasyNavMap.StartWithJourney.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"ENTER TRANSITION: EasyNavMap.EasyNavMap.StartWithJourney.setLocation()");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"EXIT TRANSITION : EasyNavMap.EasyNavMap.StartWithJourney.setLocation()");
			}
			// Reached only when canStartJourney and isAtStation are both false.
			context.setState(EasyNavStates.walkToStartPosition);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StartWithJourney.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER ENTRY     : EasyNavMap.EasyNavMap.StartWithJourney.Entry(context)");
			}
		}

	}
}
