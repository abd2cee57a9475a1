/*
 * Handles the active journey while it is late and has no polyline. Entering the state signals
 * status D, reports the delay and redraws the map. A lost location moves to journeyWithoutGnss. On
 * a location update the state checks, in this order, whether the late step has ended, whether the
 * journey is still late, and whether a new position exists. The first and third cases set up the
 * location, update the position and move to atEndOfJourneyStep or newPosition. The other cases
 * keep the state.
 */
package de.tormetra.navigation.state;

/**
 * State for the late active journey without a polyline.
 */
final class LateJourneyWithoutPolylineState extends DefaultState {

	LateJourneyWithoutPolylineState(String name, int ordinal) {
		super(name, ordinal);
	}

	@Override
	protected void onEntry(final StateContext context) {
		NavigationEventRelay navigation = context.getNavigation();
		
		// These four notifications go out in a fixed order, with refreshMap last so the map is
		// redrawn after the delay has been reported.
		navigation.onStatusD();
		navigation.onLateJourneyWithoutPolyline();
		navigation.onJourneyDelayed();
		navigation.refreshMap();
	}
	
	@Override
	protected void locationLost(final StateContext context) {

		if(context.isDebugEnabled())
			context.getDebugStream().println("LEAVING STATE   : EasyNavMap.LateJourneyWithoutPolyline");
	
		// EXIT
		if(context.isDebugEnabled())
			context.getDebugStream().println("BEFORE EXIT     : EasyNavMap." +
				"EasyNavMap.LateJourneyWithoutPolyline.Exit(context)");
		// Exit runs while this state is still current; setState and then entry hand over to
		// journeyWithoutGnss.
		context.getStateMachine().onExit(context);
		if(context.isDebugEnabled())
			context.getDebugStream().println("AFTER EXIT      : EasyNavMap." +
				"EasyNavMap.LateJourneyWithoutPolyline.Exit(context)");

		// ENTER TRANSITION
		if(context.isDebugEnabled())
			context.getDebugStream().println("ENTER TRANSITION: EasyNavMap." +
				"EasyNavMap.LateJourneyWithoutPolyline.locationLost()");
		
		if(context.isDebugEnabled())
			context.getDebugStream().println("EXIT TRANSITION : EasyNavMap." +
				"EasyNavMap.LateJourneyWithoutPolyline.locationLost()");
		// EXIT TRANSITION
		context.setState(EasyNavStates.journeyWithoutGnss);
		
		// ENTRY
		if(context.isDebugEnabled())
			context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap." +
				"EasyNavMap.LateJourneyWithoutPolyline.Entry(context)");
		context.getStateMachine().onEntry(context);
		if(context.isDebugEnabled())
			context.getDebugStream().println("AFTER ENTRY     : EasyNavMap." +
				"EasyNavMap.LateJourneyWithoutPolyline.Entry(context)");
	}

	
	@Override
	protected void setLocation(final StateContext context) {
		NavigationEventRelay navigation = context.getNavigation();
		
		if(context.isDebugEnabled())
			context.getDebugStream().println("LEAVING STATE   : EasyNavMap.LateJourneyWithoutPolyline");
		// The step-end check comes first, so reaching the end of a late step wins over still being
		// late.
		if(navigation.hasReachedEndOfLateJourneyStep()) {
				// EXIT
				if(context.isDebugEnabled())
					context.getDebugStream().println("BEFORE EXIT     : EasyNavMap." +
					"EasyNavMap.LateJourneyWithoutPolyline.Exit(context)");
				context.getStateMachine().onExit(context);
				if(context.isDebugEnabled())
					context.getDebugStream().println("AFTER EXIT      : EasyNavMap." +
					"EasyNavMap.LateJourneyWithoutPolyline.Exit(context)");
	
				// ENTER TRANSITION
				if(context.isDebugEnabled())
					context.getDebugStream().println("ENTER TRANSITION: EasyNavMap." +
					"EasyNavMap.LateJourneyWithoutPolyline.setLocation()");


				// initLocation runs after this state's exit and before updatePosition; keep that
				// order if either call is moved.
				context.initLocation();
				
				// The finally block makes sure the switch to atEndOfJourneyStep and its entry
				// happen even if updatePosition throws. In that case the exception still reaches
				// the caller after entry has run.
				try{
					navigation.updatePosition();
				}finally {
					if(context.isDebugEnabled())
						context.getDebugStream().println("EXIT TRANSITION : EasyNavMap." +
						"EasyNavMap.LateJourneyWithoutPolyline.setLocation()");
					// EXIT TRANSITION
					context.setState(EasyNavStates.atEndOfJourneyStep);
					
					// ENTRY
					if(context.isDebugEnabled())
						context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap." +
						"EasyNavMap.LateJourneyWithoutPolyline.Entry(context)");
					context.getStateMachine().onEntry(context);
					if(context.isDebugEnabled())
						context.getDebugStream().println("AFTER ENTRY     : EasyNavMap." +
						"EasyNavMap.LateJourneyWithoutPolyline.Entry(context)");
				}
		}
		else if(navigation.isStillLate()) {
			// ENTER TRANSITION
			if(context.isDebugEnabled())
				context.getDebugStream().println("ENTER TRANSITION: EasyNavMap." +
				"EasyNavMap.LateJourneyWithoutPolyline.setLocation()");
			// While the journey is still late nothing changes: no exit, no setState and no entry
			// run, only debug lines are printed.
			if(context.isDebugEnabled())
				context.getDebugStream().println("EXIT TRANSITION : EasyNavMap." +
					"EasyNavMap.LateJourneyWithoutPolyline.setLocation()");
		}
		else {
			// This is reached only when the late step has not ended and the journey is no longer
			// late; a new position then leaves the late state.
			if(navigation.hasNewPosition()) {
				// EXIT
				if(context.isDebugEnabled())
					context.getDebugStream().println("BEFORE EXIT     : EasyNavMap." +
					"EasyNavMap.LateJourneyWithoutPolyline.Exit(context)");
				context.getStateMachine().onExit(context);
				if(context.isDebugEnabled())
					context.getDebugStream().println("AFTER EXIT      : EasyNavMap." +
					"EasyNavMap.LateJourneyWithoutPolyline.Exit(context)");

				// ENTER TRANSITION
				if(context.isDebugEnabled())
					context.getDebugStream().println("ENTER TRANSITION: EasyNavMap." +
					"EasyNavMap.LateJourneyWithoutPolyline.setLocation()");


				// Uses the same set-up and the same finally-guarded handover as the step-end
				// branch, but the target is newPosition.
				context.initLocation();
				
				try{
					navigation.updatePosition();
				}finally {
					if(context.isDebugEnabled())
						context.getDebugStream().println("EXIT TRANSITION : EasyNavMap." +
					"EasyNavMap.LateJourneyWithoutPolyline.setLocation()");
					// EXIT TRANSITION
					context.setState(EasyNavStates.newPosition);
					
					// ENTRY
					if(context.isDebugEnabled())
						context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap." +
					"EasyNavMap.LateJourneyWithoutPolyline.Entry(context)");
					context.getStateMachine().onEntry(context);
					if(context.isDebugEnabled())
						context.getDebugStream().println("AFTER ENTRY     : EasyNavMap." +
					"EasyNavMap.LateJourneyWithoutPolyline.Entry(context)");
				}
			}
			else {
				// ENTER TRANSITION
				if(context.isDebugEnabled())
					context.getDebugStream().println("ENTER TRANSITION: EasyNavMap." +
					"EasyNavMap.LateJourneyWithoutPolyline.setLocation()");
				// With no new position, the late state is kept and only debug lines are printed.
				if(context.isDebugEnabled())
					context.getDebugStream().println("EXIT TRANSITION : EasyNavMap." +
						"EasyNavMap.LateJourneyWithoutPolyline.setLocation()");
			}
		}
	}

	@Override
	protected void onPositionUpdate(final StateContext context) {
		// A position update causes no transition and calls nothing on the navigation; it only
		// prints debug lines labelled setSpeed.
		if(context.isDebugEnabled())
			context.getDebugStream().println("LEAVING STATE   : EasyNavMap.LateJourneyWithoutPolyline");

		// ENTER TRANSITION
		if(context.isDebugEnabled())
			context.getDebugStream().println("ENTER TRANSITION: EasyNavMap." +
				"EasyNavMap.LateJourneyWithoutPolyline.setSpeed()");
		
		if(context.isDebugEnabled())
			context.getDebugStream().println("EXIT TRANSITION : EasyNavMap." +
			"EasyNavMap.LateJourneyWithoutPolyline.setSpeed()");		
	}
}
