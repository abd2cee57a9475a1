/*
 * Handles the state after a station is left while no GNSS location is available. onEntry shows
 * that GNSS is missing, resets station data, sends onStationLeft, updates the next station and
 * refreshes; onExit clears the leave info. Each transition that changes state runs onExit, sets
 * the target on the StateContext and calls onEntry on the state it then holds. defaultTransition
 * changes nothing and only writes debug output.
 */
package de.tormetra.navigation.state;

final class StationLeftWithoutGnssState extends DefaultState {

	StationLeftWithoutGnssState(final String name, final int ordinal) {
		super(name, ordinal);
	}

	@Override
	protected void onEntry(final StateContext context) {
		// Unlike StationLeftState, entry here starts no leave tracking, and onExit accordingly
		// stops none.
		final NavigationEventRelay navigation = context.getNavigation();
		navigation.showGnssMissing();
		navigation.resetStationData();
		navigation.onStationLeft();
		navigation.updateNextStation();
		navigation.refresh();
	}

	@Override
	protected void onExit(final StateContext context) {
		final NavigationEventRelay navigation = context.getNavigation();
		navigation.clearLeaveInfo();
	}

	@Override
	protected void defaultTransition(final StateContext context) {
		// The state is kept: neither onExit nor onEntry runs, and nothing is sent to the
		// navigation relay.
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println("LEAVING STATE   : EasyNavMap.StationLeftWithoutGnss");
		}
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationLeftWithoutGnss.Default()");
		}
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.Default()");
		}
	}

	/**
	 * Without a journey this goes to walkingWithoutGnss, otherwise to journeyWithoutGnss. onExit runs first in
	 * both branches.
	 */
	@Override
	protected void locationLost(final StateContext context) {
		final NavigationEventRelay navigation = context.getNavigation();
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println("LEAVING STATE   : EasyNavMap.StationLeftWithoutGnss");
		}

		// Only hasJourney is asked; no route, station or location query decides this transition.
		if (!navigation.hasJourney()) {
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE EXIT     : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.Exit(context)");
			}
			// onExit runs while this state is still set, so clearLeaveInfo happens before
			// walkingWithoutGnss is entered.
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER EXIT      : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationLeftWithoutGnss.locationLost()");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.locationLost()");
			}
			context.setState(EasyNavStates.walkingWithoutGnss);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER ENTRY     : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.Entry(context)");
			}

		} else {
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE EXIT     : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER EXIT      : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationLeftWithoutGnss.locationLost()");
			}
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.locationLost()");
			}
			// With a journey, losing the location leads to journeyWithoutGnss, the same target
			// StationLeftState uses.
			context.setState(EasyNavStates.journeyWithoutGnss);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context
						.getDebugStream()
						.println(
								"AFTER ENTRY     : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.Entry(context)");
			}

		}

	}

	/**
	 * Any location update leaves for newPosition unconditionally. No navigation condition is
	 * checked, and no action runs between exit and entry.
	 */
	@Override
	protected void setLocation(final StateContext context) {
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println("LEAVING STATE   : EasyNavMap.StationLeftWithoutGnss");
		}

		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"BEFORE EXIT     : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.Exit(context)");
		}
		// clearLeaveInfo runs here, before newPosition is set and entered.
		context.getStateMachine().onExit(context);
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"AFTER EXIT      : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.Exit(context)");
		}
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"ENTER TRANSITION: EasyNavMap.EasyNavMap.StationLeftWithoutGnss.setLocation()");
		}
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"EXIT TRANSITION : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.setLocation()");
		}
		context.setState(EasyNavStates.newPosition);
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"BEFORE ENTRY    : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.Entry(context)");
		}
		// getStateMachine returns newPosition after setState, so its onEntry runs, not this
		// state's.
		context.getStateMachine().onEntry(context);
		if (context.isDebugEnabled()) {
			context
					.getDebugStream()
					.println(
							"AFTER ENTRY     : EasyNavMap.EasyNavMap.StationLeftWithoutGnss.Entry(context)");
		}

	}

}
