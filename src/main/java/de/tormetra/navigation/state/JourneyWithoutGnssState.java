/*
 * Handles events while the journey runs without satellite positioning, the state that both other
 * journey states enter when the location is lost. Default events, and location losses away from a
 * station, keep the state. A loss reported at a station moves to atStationWithoutGnss, and any
 * location update ends the state by switching to newPosition. Every switch runs onExit on this
 * state, then setState, then onEntry on the new state.
 */
package de.tormetra.navigation.state;

final class JourneyWithoutGnssState extends DefaultState {

	/**
	 * Arguments go unchanged to DefaultState.
	 */
	JourneyWithoutGnssState(final String property, final int ordinal) {
		super(property, ordinal);
	}

	@Override
	protected void onEntry(final StateContext context) {
		final NavigationEventRelay navigation = context.getNavigation();
		navigation.onStatusC();
		navigation.onJourneyWithoutGnss();
		navigation.refresh();
	}

	@Override
	protected void defaultTransition(final StateContext context) {
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"LEAVING STATE   : EasyNavMap.JourneyWithoutGnss");
		}
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyWithoutGnss.Default()");
		}
		// no action
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyWithoutGnss.Default()");
		}
	}

	@Override
	protected void locationLost(final StateContext context) {
		final NavigationEventRelay navigation = context.getNavigation();
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"LEAVING STATE   : EasyNavMap.JourneyWithoutGnss");
		}
		if (navigation.isStationWithoutGnss()) {
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE EXIT     : EasyNavMap.EasyNavMap.JourneyWithoutGnss.Exit(context)");
			}
			context.getStateMachine().onExit(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER EXIT      : EasyNavMap.EasyNavMap.JourneyWithoutGnss.Exit(context)");
			}
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyWithoutGnss.locationLost()");
			}
			// no action
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyWithoutGnss.locationLost()");
			}
			context.setState(EasyNavStates.atStationWithoutGnss);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"BEFORE ENTRY    : EasyNavMap.EasyNavMap.JourneyWithoutGnss.Entry(context)");
			}
			context.getStateMachine().onEntry(context);
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"AFTER ENTRY     : EasyNavMap.EasyNavMap.JourneyWithoutGnss.Entry(context)");
			}
		} else {
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyWithoutGnss.locationLost()");
			}
			// no action
			if (context.isDebugEnabled()) {
				context.getOutput().println(
						"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyWithoutGnss.locationLost()");
			}
		}
	}

	@Override
	protected void setLocation(final StateContext context) {
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"LEAVING STATE   : EasyNavMap.JourneyWithoutGnss");
		}
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"BEFORE EXIT     : EasyNavMap.EasyNavMap.JourneyWithoutGnss.Exit(context)");
		}
		context.getStateMachine().onExit(context);
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"AFTER EXIT      : EasyNavMap.EasyNavMap.JourneyWithoutGnss.Exit(context)");
		}
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyWithoutGnss.setLocation()");
		}
		// no action
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyWithoutGnss.setLocation()");
		}
		// setState sits between onExit and onEntry so that each call runs on its own state.
		context.setState(EasyNavStates.newPosition);
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"BEFORE ENTRY    : EasyNavMap.EasyNavMap.JourneyWithoutGnss.Entry(context)");
		}
		context.getStateMachine().onEntry(context);
		if (context.isDebugEnabled()) {
			context.getOutput().println(
					"AFTER ENTRY     : EasyNavMap.EasyNavMap.JourneyWithoutGnss.Entry(context)");
		}
	}
}
