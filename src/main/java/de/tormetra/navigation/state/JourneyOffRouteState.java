/*
 * Handles navigation events while the journey is off its route. Each handler reads flags from the
 * NavigationEventRelay held by the StateContext, then either stays put or swaps the context's
 * current state. Every full switch runs the same order: onExit on the current state, setState to
 * the target, then onEntry on whatever getStateMachine now returns, so exit belongs to the old
 * state and entry to the new one. Losing the location leads to journeyWithoutGnss, and a location
 * update picks the first matching case from a fixed list. Debug tracing to the context's output
 * runs only when debug is enabled and never changes the flow.
 */
package de.tormetra.navigation.state;

final class JourneyOffRouteState extends DefaultState {

	/**
	 * Both arguments go unchanged to DefaultState.
	 */
	JourneyOffRouteState(final String property, final int ordinal) {
		super(property, ordinal);
	}

	@Override
	protected void onEntry(final StateContext context) {
		final NavigationEventRelay navigation = context.getNavigation();
		navigation.onStatusD();
		navigation.onJourneyOffRoute();
		navigation.refresh();
	}

	@Override
	protected void defaultTransition(final StateContext context) {
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"LEAVING STATE   : EasyNavMap.JourneyOffRoute");
		}
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyOffRoute.Default()");
		}
		// no action
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyOffRoute.Default()");
		}
	}

	@Override
	protected void locationLost(final StateContext context) {
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"LEAVING STATE   : EasyNavMap.JourneyOffRoute");
		}
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"BEFORE EXIT     : EasyNavMap.EasyNavMap.JourneyOffRoute.Exit(context)");
		}
		// Must come before setState, since getStateMachine returns the current state; after the
		// switch the same call would reach journeyWithoutGnss instead.
		context.getStateMachine().onExit(context);
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"AFTER EXIT      : EasyNavMap.EasyNavMap.JourneyOffRoute.Exit(context)");
		}
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyOffRoute.locationLost()");
		}
		// no action
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyOffRoute.locationLost()");
		}
		context.setState(EasyNavStates.journeyWithoutGnss);
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"BEFORE ENTRY    : EasyNavMap.EasyNavMap.JourneyOffRoute.Entry(context)");
		}
		// getStateMachine now yields journeyWithoutGnss, so these are that state's entry actions,
		// not this one's.
		context.getStateMachine().onEntry(context);
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"AFTER ENTRY     : EasyNavMap.EasyNavMap.JourneyOffRoute.Entry(context)");
		}
	}

	@Override
	protected void setLocation(final StateContext context) {
		NavigationState next;
		final NavigationEventRelay navigation = context.getNavigation();
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"LEAVING STATE   : EasyNavMap.JourneyOffRoute");
		}

		// A restored journey returns to the journey state with full exit and entry.
		if (navigation.isJourneyRestored()) {
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE EXIT     : EasyNavMap.EasyNavMap.JourneyOffRoute.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER EXIT      : EasyNavMap.EasyNavMap.JourneyOffRoute.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
			}
			// no action
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
			}
			next = EasyNavStates.journey;
			context.setState(next);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE ENTRY    : EasyNavMap.EasyNavMap.JourneyOffRoute.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER ENTRY     : EasyNavMap.EasyNavMap.JourneyOffRoute.Entry(context)");
			}
		} else if (navigation.isTowardsReached()) {
			// Reached only when the journey is not restored; this branch moves to journeyTowards,
			// whose onEntry calls onStatusC instead of onStatusD.
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE EXIT     : EasyNavMap.EasyNavMap.JourneyOffRoute.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER EXIT      : EasyNavMap.EasyNavMap.JourneyOffRoute.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
			}
			// no action
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
			}
			next = EasyNavStates.journeyTowards;
			context.setState(next);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE ENTRY    : EasyNavMap.EasyNavMap.JourneyOffRoute.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER ENTRY     : EasyNavMap.EasyNavMap.JourneyOffRoute.Entry(context)");
			}
		} else if (navigation.isAtStepEnd()) {
			// A step end switches to atEndOfJourneyStep, but only once the first two checks have
			// failed.
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE EXIT     : EasyNavMap.EasyNavMap.JourneyOffRoute.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER EXIT      : EasyNavMap.EasyNavMap.JourneyOffRoute.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
			}
			// no action
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
			}
			next = EasyNavStates.atEndOfJourneyStep;
			context.setState(next);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE ENTRY    : EasyNavMap.EasyNavMap.JourneyOffRoute.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER ENTRY     : EasyNavMap.EasyNavMap.JourneyOffRoute.Entry(context)");
			}
		} else if (navigation.isStillOffRoute()) {
			// internal transition: the current state is restored afterwards,
			// without exit and entry actions
			final NavigationState previousState = context.getStateMachine();
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
			}
			// enterTransition is called before refresh, and the finally block puts the saved state
			// back with setState, so this state is current again when the method returns, even
			// when refresh throws.
			context.enterTransition();
			try {
				navigation.refresh();
			} finally {
				if (context.isDebugEnabled()) {
					context.getOutput().println(
							"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
				}
				context.setState(previousState);
			}
		} else if (navigation.isUnchanged()) {
			// An unchanged position is a no-op, and because it is tested before the
			// wrong-continuation case, it keeps that case from running.
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
			}
			// no action
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
			}
		} else if (!navigation.isWalking() && navigation.isWrongContinuation()) {
			// The wrong-continuation switch applies only when isWalking is false; while walking,
			// isWrongContinuation is not even asked and the test falls through to hasNewPosition.
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE EXIT     : EasyNavMap.EasyNavMap.JourneyOffRoute.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER EXIT      : EasyNavMap.EasyNavMap.JourneyOffRoute.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
			}
			// no action
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
			}
			next = EasyNavStates.wrongContinuation;
			context.setState(next);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE ENTRY    : EasyNavMap.EasyNavMap.JourneyOffRoute.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER ENTRY     : EasyNavMap.EasyNavMap.JourneyOffRoute.Entry(context)");
			}
		} else if (navigation.hasNewPosition()) {
			// Any other new position leaves for newPosition with exit and entry.
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE EXIT     : EasyNavMap.EasyNavMap.JourneyOffRoute.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER EXIT      : EasyNavMap.EasyNavMap.JourneyOffRoute.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
			}
			// no action
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
			}
			next = EasyNavStates.newPosition;
			context.setState(next);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE ENTRY    : EasyNavMap.EasyNavMap.JourneyOffRoute.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER ENTRY     : EasyNavMap.EasyNavMap.JourneyOffRoute.Entry(context)");
			}
		} else {
			// Reached when none of the seven preceding conditions held, for example while walking
			// with a wrong continuation and no new position.
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
			}
			// no action required
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyOffRoute.setLocation()");
			}
			// no context.setState, we stay here
		}
	}
}
