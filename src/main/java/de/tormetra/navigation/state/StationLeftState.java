/*
 * Handles the state after a station is left while a location is available. onEntry resets station
 * data, starts leave tracking and refreshes, and onExit clears the leave info and stops that
 * tracking, so each exit undoes what entry started. setLocation tests the NavigationEventRelay
 * queries in a fixed priority. It either moves to another state through onExit, setState and
 * onEntry, or stays in this state through an internal transition. That transition calls a relay
 * action with the state cleared and then restores the state. locationLost moves to
 * journeyWithoutGnss, and onPositionUpdate only writes debug output.
 */
package de.tormetra.navigation.state;

final class StationLeftState extends DefaultState {

	StationLeftState(final String name, final int ordinal) {
		super(name, ordinal);
	}

	@Override
	protected void onEntry(final StateContext context) {
		// onStationLeft is sent before station data is reset, updateArrival follows the start of
		// leave tracking, and refresh runs last, after every update above.
		final NavigationEventRelay navigation = context.getNavigation();
		navigation.onStationLeft();
		navigation.resetStationData();
		navigation.updateNextStation();
		navigation.startLeaveTracking();
		navigation.updateArrival();
		navigation.refresh();
	}

	@Override
	protected void onExit(final StateContext context) {
		// stopLeaveTracking pairs with startLeaveTracking in onEntry; the internal transitions in
		// setLocation call neither, so tracking keeps running across them.
		final NavigationEventRelay navigation = context.getNavigation();
		navigation.clearLeaveInfo();
		navigation.stopLeaveTracking();
	}

	/**
	 * Losing the location always leads to journeyWithoutGnss, with no journey check.
	 * StationLeftWithoutGnssState instead sends a missing journey to walkingWithoutGnss.
	 */
	@Override
	protected void locationLost(final StateContext context) {
		if (context.isDebugEnabled()) {
			context.getDebugStream().println("LEAVING STATE   : EasyNavMap.StationLeft");
		}
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"BEFORE EXIT     : EasyNavMap.EasyNavMap.StationLeft.Exit(context)");
		}
		// onExit runs while this state is still set, so clearLeaveInfo and stopLeaveTracking
		// happen before journeyWithoutGnss is entered.
		context.getStateMachine().onExit(context);
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"AFTER EXIT      : EasyNavMap.EasyNavMap.StationLeft.Exit(context)");
		}
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationLeft.locationLost()");
		}
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationLeft.locationLost()");
		}
		context.setState(EasyNavStates.journeyWithoutGnss);
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StationLeft.Entry(context)");
		}
		context.getStateMachine().onEntry(context);
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"AFTER ENTRY     : EasyNavMap.EasyNavMap.StationLeft.Entry(context)");
		}

	}

	@Override
	protected void setLocation(final StateContext context) {
		final NavigationEventRelay navigation = context.getNavigation();
		if (context.isDebugEnabled()) {
			context.getDebugStream().println("LEAVING STATE   : EasyNavMap.StationLeft");
		}

		// The checks run in this order and the first true one wins. For example, with a journey,
		// on route, not approaching, station not reached but stop reached, the state moves to
		// atEndOfJourneyStep and needsRefresh is never asked.
		if (!navigation.hasJourney()) {
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE EXIT     : EasyNavMap.EasyNavMap.StationLeft.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER EXIT      : EasyNavMap.EasyNavMap.StationLeft.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationLeft.setLocation()");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationLeft.setLocation()");
			}
			// Without a journey the state goes to newPosition, whatever the later queries would
			// return.
			context.setState(EasyNavStates.newPosition);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StationLeft.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER ENTRY     : EasyNavMap.EasyNavMap.StationLeft.Entry(context)");
			}

		} else if (!navigation.isOnRoute()) {
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE EXIT     : EasyNavMap.EasyNavMap.StationLeft.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER EXIT      : EasyNavMap.EasyNavMap.StationLeft.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationLeft.setLocation()");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationLeft.setLocation()");
			}
			// A journey that is off route goes to journeyOffRoute before any station or stop
			// check, with no action between exit and entry.
			context.setState(EasyNavStates.journeyOffRoute);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StationLeft.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER ENTRY     : EasyNavMap.EasyNavMap.StationLeft.Entry(context)");
			}

		} else if (navigation.isApproachingStation()) {
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE EXIT     : EasyNavMap.EasyNavMap.StationLeft.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER EXIT      : EasyNavMap.EasyNavMap.StationLeft.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationLeft.setLocation()");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationLeft.setLocation()");
			}
			// Approaching is checked before reached, so an approaching station leads to journey
			// even if isStationReached would also be true.
			context.setState(EasyNavStates.journey);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StationLeft.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER ENTRY     : EasyNavMap.EasyNavMap.StationLeft.Entry(context)");
			}

		} else if (navigation.isStationReached()) {
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE EXIT     : EasyNavMap.EasyNavMap.StationLeft.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER EXIT      : EasyNavMap.EasyNavMap.StationLeft.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationLeft.setLocation()");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationLeft.setLocation()");
			}
			// A reached station, a reached stop and a finished journey all end in
			// atEndOfJourneyStep; only the condition that leads there differs.
			context.setState(EasyNavStates.atEndOfJourneyStep);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StationLeft.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER ENTRY     : EasyNavMap.EasyNavMap.StationLeft.Entry(context)");
			}

		} else if (navigation.isStopReached()) {
			// A reached stop ends in the same atEndOfJourneyStep target as a reached station.
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE EXIT     : EasyNavMap.EasyNavMap.StationLeft.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER EXIT      : EasyNavMap.EasyNavMap.StationLeft.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationLeft.setLocation()");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationLeft.setLocation()");
			}
			context.setState(EasyNavStates.atEndOfJourneyStep);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StationLeft.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER ENTRY     : EasyNavMap.EasyNavMap.StationLeft.Entry(context)");
			}

		} else if (navigation.needsRefresh()) {
			// internal transition: the current state is restored without exit or entry
			final NavigationState back = context.getStateMachine();
			// back is read before clearState, so the same state can be put back once the action
			// has run.
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationLeft.setLocation()");
			}
			// refresh runs with no state set; onExit is not called, so leave tracking stays
			// active.
			context.clearState();
			try {
				navigation.refresh();
			} finally {
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationLeft.setLocation()");
				}
				// Restoring in the finally keeps this state set even if refresh throws. onEntry is
				// not repeated, so startLeaveTracking and the other entry actions do not run
				// again.
				context.setState(back);
			}

		} else if (navigation.isJourneyFinished()) {
			// isJourneyFinished is only asked on an update where needsRefresh is false, so an
			// update that needs a refresh keeps this state even for a finished journey.
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE EXIT     : EasyNavMap.EasyNavMap.StationLeft.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER EXIT      : EasyNavMap.EasyNavMap.StationLeft.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationLeft.setLocation()");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationLeft.setLocation()");
			}
			context.setState(EasyNavStates.atEndOfJourneyStep);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StationLeft.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER ENTRY     : EasyNavMap.EasyNavMap.StationLeft.Entry(context)");
			}

		} else {
			// internal transition: the current state is restored without exit or entry
			final NavigationState back = context.getStateMachine();
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationLeft.setLocation()");
			}
			// This is the fallback when no query matched: only onStatusC is sent, and the state is
			// restored in the finally just as in the refresh branch.
			context.clearState();
			try {
				navigation.onStatusC();
			} finally {
				if (context.isDebugEnabled()) {
					context
							.getDebugStream()
							.println(
									"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationLeft.setLocation()");
				}
				context.setState(back);
			}

		}
	}

	@Override
	protected void onPositionUpdate(final StateContext context) {
		// Only debug lines are written. The state is not left, and neither onExit nor onEntry
		// runs.
		if (context.isDebugEnabled()) {
			context.getDebugStream().println("LEAVING STATE   : EasyNavMap.StationLeft");
		}

		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationLeft.setSpeed()");
		}
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationLeft.setSpeed()");
		}
	}

}
