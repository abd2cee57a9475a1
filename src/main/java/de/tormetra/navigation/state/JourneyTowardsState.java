/*
 * Handles events while the journey heads towards a target, using the same exit, setState, entry
 * order for every switch as the other journey states. A lost location leads to journeyWithoutGnss.
 * A location update tests relay flags in priority order: it stays for idle or towards-reached,
 * does an internal refresh while still off route, advances on reaching a station, and otherwise
 * falls back to journeyOffRoute. That fallback pairs with JourneyOffRouteState, which returns here
 * once isTowardsReached holds.
 */
package de.tormetra.navigation.state;

final class JourneyTowardsState extends DefaultState {

	/**
	 * Arguments pass straight to DefaultState.
	 */
	JourneyTowardsState(final String property, final int ordinal) {
		super(property, ordinal);
	}

	@Override
	protected void onEntry(final StateContext context) {
		final NavigationEventRelay navigation = context.getNavigation();
		navigation.onStatusC();
		navigation.onJourneyTowards();
		navigation.refresh();
	}

	@Override
	protected void locationLost(final StateContext context) {
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"LEAVING STATE   : EasyNavMap.JourneyTowards");
		}
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"BEFORE EXIT     : EasyNavMap.EasyNavMap.JourneyTowards.Exit(context)");
		}
		context.getStateMachine().onExit(context);
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"AFTER EXIT      : EasyNavMap.EasyNavMap.JourneyTowards.Exit(context)");
		}
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyTowards.locationLost()");
		}
		// no action
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyTowards.locationLost()");
		}

		context.setState(EasyNavStates.journeyWithoutGnss);
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"BEFORE ENTRY    : EasyNavMap.EasyNavMap.JourneyTowards.Entry(context)");
		}
		context.getStateMachine().onEntry(context);
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"AFTER ENTRY     : EasyNavMap.EasyNavMap.JourneyTowards.Entry(context)");
		}
	}

	@Override
	protected void setLocation(final StateContext context) {
		NavigationState next;
		final NavigationEventRelay navigation = context.getNavigation();

		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"LEAVING STATE   : EasyNavMap.JourneyTowards");
		}

		// A restored journey takes priority over every other flag and leads to the journey state.
		if (navigation.isJourneyRestored()) {
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE EXIT     : EasyNavMap.EasyNavMap.JourneyTowards.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER EXIT      : EasyNavMap.EasyNavMap.JourneyTowards.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyTowards.setLocation()");
			}
			// no action
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyTowards.setLocation()");
			}
			next = EasyNavStates.journey;
			context.setState(next);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE ENTRY    : EasyNavMap.EasyNavMap.JourneyTowards.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER ENTRY     : EasyNavMap.EasyNavMap.JourneyTowards.Entry(context)");
			}
		} else if (navigation.isStepEnded()) {
			// A step end switches to atEndOfJourneyStep; this state asks isStepEnded, where the
			// off-route state asks isAtStepEnd.
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE EXIT     : EasyNavMap.EasyNavMap.JourneyTowards.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER EXIT      : EasyNavMap.EasyNavMap.JourneyTowards.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyTowards.setLocation()");
			}
			// no action
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyTowards.setLocation()");
			}
			next = EasyNavStates.atEndOfJourneyStep;
			context.setState(next);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE ENTRY    : EasyNavMap.EasyNavMap.JourneyTowards.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER ENTRY     : EasyNavMap.EasyNavMap.JourneyTowards.Entry(context)");
			}
		} else if (navigation.isIdle()) {
			// Idle leaves everything as is, and because it is tested early, it keeps the later
			// checks, including the off-route fallback, from running.
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyTowards.setLocation()");
			}
			// no action
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyTowards.setLocation()");
			}
		} else if (navigation.isTowardsReached()) {
			// A reached towards target keeps this state without exit or entry; in
			// JourneyOffRouteState the same flag is what leads here.
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyTowards.setLocation()");
			}
			// no action
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyTowards.setLocation()");
			}
		} else if (navigation.isStillOffRoute()) {
			// internal transition: the current state is restored afterwards,
			// without exit and entry actions
			final NavigationState previousState = context.getStateMachine();
			// Still off route is an internal transition: the saved state is restored in finally,
			// so this state is current afterwards even when refresh throws.
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyTowards.setLocation()");
			}
			context.enterTransition();
			try {
				navigation.refresh();
			} finally {
				if (context.isDebugEnabled()) {
					context.getOutput().println(
							"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyTowards.setLocation()");
				}
				context.setState(previousState);
			}
		} else if (navigation.isStationReached()) {
			// On reaching a station, this state's exit runs first, then advanceToStation inside
			// the transition.
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE EXIT     : EasyNavMap.EasyNavMap.JourneyTowards.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER EXIT      : EasyNavMap.EasyNavMap.JourneyTowards.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyTowards.setLocation()");
			}

			// The finally block sets stationLeft and runs its onEntry whether or not
			// advanceToStation throws, so an exception there still leaves the context in
			// stationLeft, with entry done, before the exception propagates.
			context.enterTransition();
			try {
				navigation.advanceToStation();
			} finally {
				if (context.isDebugEnabled()) {
					context.getOutput()
							.println(
									"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyTowards.setLocation()");
				}
				context.setState(EasyNavStates.stationLeft);
				if (context.isDebugEnabled()) {
					context.getOutput()
							.println(
									"BEFORE ENTRY    : EasyNavMap.EasyNavMap.JourneyTowards.Entry(context)");
				}
				context.getStateMachine().onEntry(context);
				if (context.isDebugEnabled()) {
					context.getOutput()
							.println(
									"AFTER ENTRY     : EasyNavMap.EasyNavMap.JourneyTowards.Entry(context)");
				}
			}

		} else {
			// otherwise switch to JourneyOffRoute
			if (context.isDebugEnabled()) {
				// Fallback: none of the six checks held, so the state switches to journeyOffRoute,
				// whose onEntry calls onStatusD.
				context.getOutput().println(
						"BEFORE EXIT     : EasyNavMap.EasyNavMap.JourneyTowards.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER EXIT      : EasyNavMap.EasyNavMap.JourneyTowards.Exit(context)");
			}
			// no action
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyTowards.setLocation()");
			}
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyTowards.setLocation()");
			}
			next = EasyNavStates.journeyOffRoute;
			context.setState(next);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE ENTRY    : EasyNavMap.EasyNavMap.JourneyTowards.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER ENTRY     : EasyNavMap.EasyNavMap.JourneyTowards.Entry(context)");
			}
		}
	}

	/*
	 * speed update: no action, the state doesn't change
	 */
	@Override
	protected void onPositionUpdate(final StateContext context) {
		// Only writes trace lines when debug is enabled; no exit, entry or setState happens, so
		// this state stays current.
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"LEAVING STATE   : EasyNavMap.JourneyTowards");
		}
		if (context.isDebugEnabled()) {
			context.getOutput()
					.println(
							"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyTowards.setSpeed()");
		}
		// no action
		if (context.isDebugEnabled()) {
			context.getOutput()
					.println(
							"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyTowards.setSpeed()");
		}
	}
}
