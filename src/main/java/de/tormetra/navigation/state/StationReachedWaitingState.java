/*
 * Handles waiting at a reached station for departure. onEntry only refreshes navigation.
 * setLocation always leaves the state: every branch runs onExit, clears the context's state, and
 * calls one NavigationEventRelay action inside a try. The finally then sets and enters the target,
 * so the target is entered even when the action throws. A ready departure runs clearDepartureWait
 * and startJourney, and each of the three route-based branches runs markStationLeft.
 */
package de.tormetra.navigation.state;

final class StationReachedWaitingState extends DefaultState {

	StationReachedWaitingState(final String name, final int ordinal) {
		super(name, ordinal);
	}

	@Override
	protected void onEntry(final StateContext context) {
		// onExit is not overridden here, so leaving this state runs DefaultState's onExit.
		context.getNavigation().refresh();
	}

	/**
	 * Departure readiness is checked first, so a ready departure starts the journey even when off
	 * route. Otherwise the route decides: on route and approaching gives
	 * journey, on route otherwise gives journeyTowards, and off route
	 * gives journeyOffRoute.
	 */
	@Override
	protected void setLocation(final StateContext context) {
		final NavigationEventRelay navigation = context.getNavigation();
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"LEAVING STATE   : EasyNavMap.StationReachedWhileWaitingForDeparture");
		}

		if (navigation.isDepartureReady()) {
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE EXIT     : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Exit(context)");
			}
			// onExit runs before clearState, while this state is still the one getStateMachine
			// returns.
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER EXIT      : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.setLocation()");
			}
			// clearDepartureWait runs before startJourney. If it throws, startJourney is skipped,
			// but the finally still sets and enters stationLeft before the exception
			// propagates.
			context.clearState();
			try {
				navigation.clearDepartureWait();
				navigation.startJourney();
			} finally {
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.setLocation()");
				}
				// Only the departure-ready branch targets stationLeft; the three other branches
				// call markStationLeft instead of startJourney.
				context.setState(EasyNavStates.stationLeft);
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Entry(context)");
				}
				context.getStateMachine().onEntry(context);
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"AFTER ENTRY     : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Entry(context)");
				}
			}
		} else if (navigation.isOnRoute()) {
			if (navigation.isApproachingStation()) {
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"BEFORE EXIT     : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Exit(context)");
				}
				context.getStateMachine().onExit(context);
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"AFTER EXIT      : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Exit(context)");
				}
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.setLocation()");
				}
				// Each route branch repeats the same exit, markStationLeft and entry sequence;
				// only the target set in the finally differs.
				context.clearState();
				try {
					// markStationLeft runs while the context holds no state.
					navigation.markStationLeft();
				} finally {
					if (context.isDebugEnabled()) {
						context
								.getDebugStream()
								.println(
										"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.setLocation()");
					}
					// If markStationLeft throws, journey is still set and entered before the
					// exception leaves setLocation.
					context.setState(EasyNavStates.journey);
					if (context.isDebugEnabled()) {
						context
								.getDebugStream()
								.println(
										"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Entry(context)");
					}
					context.getStateMachine().onEntry(context);
					if (context.isDebugEnabled()) {
						context
								.getDebugStream()
								.println(
										"AFTER ENTRY     : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Entry(context)");
					}
				}
			} else {
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"BEFORE EXIT     : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Exit(context)");
				}
				context.getStateMachine().onExit(context);
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"AFTER EXIT      : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Exit(context)");
				}
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.setLocation()");
				}
				context.clearState();
				try {
					navigation.markStationLeft();
				} finally {
					if (context.isDebugEnabled()) {
						context
								.getDebugStream()
								.println(
										"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.setLocation()");
					}
					// journeyTowards is the on-route target when isApproachingStation is false.
					context.setState(EasyNavStates.journeyTowards);
					if (context.isDebugEnabled()) {
						context
								.getDebugStream()
								.println(
										"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Entry(context)");
					}
					context.getStateMachine().onEntry(context);
					if (context.isDebugEnabled()) {
						context
								.getDebugStream()
								.println(
										"AFTER ENTRY     : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Entry(context)");
					}
				}
			}
		} else {
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE EXIT     : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER EXIT      : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.setLocation()");
			}
			// Off route, the station is still marked as left before journeyOffRoute is entered,
			// whereas StationLeftState goes to journeyOffRoute with no action in between.
			context.clearState();
			try {
				navigation.markStationLeft();
			} finally {
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.setLocation()");
				}
				context.setState(EasyNavStates.journeyOffRoute);
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Entry(context)");
				}
				// onEntry runs on journeyOffRoute, the state just set.
				context.getStateMachine().onEntry(context);
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"AFTER ENTRY     : EasyNavMap.EasyNavMap.StationReachedWhileWaitingForDeparture.Entry(context)");
				}
			}
		}

	}
}
