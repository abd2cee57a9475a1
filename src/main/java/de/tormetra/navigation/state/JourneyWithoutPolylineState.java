/*
 * Handles the active journey while no polyline is available, as one state of the navigation state
 * machine reached through StateContext. Entering the state signals status C and redraws the map
 * through NavigationEventRelay. A lost location moves to journeyWithoutGnss. On a location update
 * the state moves to atEndOfJourneyStep when the step end is reached, to
 * lateJourneyWithoutPolyline when the journey is late, and otherwise stays where it is. Each
 * transition runs exit on the state machine, swaps the state in the context, then runs entry, with
 * optional debug lines around every step.
 */
package de.tormetra.navigation.state;

final class JourneyWithoutPolylineState extends DefaultState {

	JourneyWithoutPolylineState(String name, int ordinal) {
		super(name, ordinal);
	}

	@Override
	protected void onEntry(StateContext context) {
		NavigationEventRelay navigation = context.getNavigation();
		
		// The status and journey notifications go out before refreshMap, so the redraw comes after
		// both of them.
		navigation.onStatusC();
		navigation.onJourneyWithoutPolyline();
		navigation.refreshMap();
	}
	
	@Override
	protected void locationLost(StateContext context) {

		// Every debug line is guarded by isDebugEnabled, so getDebugStream is only used while
		// debugging is on.
		if(context.isDebugEnabled())
			context.getDebugStream().println("LEAVING STATE   : EasyNavMap.JourneyWithoutPolyline");
	
		// EXIT
		if(context.isDebugEnabled())
			context.getDebugStream().println("BEFORE EXIT     : EasyNavMap." +
				"EasyNavMap.JourneyWithoutPolyline.Exit(context)");
		// Exit is called before setState, while the context still holds this state. Entry below is
		// called after setState, so it reaches journeyWithoutGnss.
		context.getStateMachine().onExit(context);
		if(context.isDebugEnabled())
			context.getDebugStream().println("AFTER EXIT      : EasyNavMap." +
				"EasyNavMap.JourneyWithoutPolyline.Exit(context)");

		// ENTER TRANSITION
		if(context.isDebugEnabled())
			context.getDebugStream().println("ENTER TRANSITION: EasyNavMap." +
				"EasyNavMap.JourneyWithoutPolyline.locationLost()");
		
		if(context.isDebugEnabled())
			context.getDebugStream().println("EXIT TRANSITION : EasyNavMap." +
				"EasyNavMap.JourneyWithoutPolyline.locationLost()");
		// EXIT TRANSITION
		context.setState(EasyNavStates.journeyWithoutGnss);
		
		// ENTRY
		if(context.isDebugEnabled())
			context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap." +
				"EasyNavMap.JourneyWithoutPolyline.Entry(context)");
		context.getStateMachine().onEntry(context);
		if(context.isDebugEnabled())
			context.getDebugStream().println("AFTER ENTRY     : EasyNavMap." +
				"EasyNavMap.JourneyWithoutPolyline.Entry(context)");
	}

	@Override
	protected void setLocation(StateContext context) {
		NavigationEventRelay navigation = context.getNavigation();
		
		// The step end is checked before lateness, so a late journey that reaches the end of its
		// step goes to atEndOfJourneyStep, not to the late state.
		if(context.isDebugEnabled())
			context.getDebugStream().println("LEAVING STATE   : EasyNavMap.JourneyWithoutPolyline");
		// set a new location

		if(navigation.hasReachedEndOfJourneyStep()) {
			// EXIT
			if(context.isDebugEnabled())
				context.getDebugStream().println("BEFORE EXIT     : EasyNavMap." +
					"EasyNavMap.JourneyWithoutPolyline.Exit(context)");
			// Exit runs while this state is still current; setState and then entry hand over to
			// atEndOfJourneyStep.
			context.getStateMachine().onExit(context);
			if(context.isDebugEnabled())
				context.getDebugStream().println("AFTER EXIT      : EasyNavMap." +
					"EasyNavMap.JourneyWithoutPolyline.Exit(context)");

			// ENTER TRANSITION
			if(context.isDebugEnabled())
				context.getDebugStream().println("ENTER TRANSITION: EasyNavMap." +
					"EasyNavMap.JourneyWithoutPolyline.setLocation()");
			if(context.isDebugEnabled())
				context.getDebugStream().println("EXIT TRANSITION : EasyNavMap." +
					"EasyNavMap.JourneyWithoutPolyline.setLocation()");
			// EXIT TRANSITION
			context.setState(EasyNavStates.atEndOfJourneyStep);
			
			// ENTRY
			if(context.isDebugEnabled())
				context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap." +
					"EasyNavMap.JourneyWithoutPolyline.Entry(context)");
			context.getStateMachine().onEntry(context);
			if(context.isDebugEnabled())
				context.getDebugStream().println("AFTER ENTRY     : EasyNavMap." +
					"EasyNavMap.JourneyWithoutPolyline.Entry(context)");
		} else if(navigation.isJourneyLate()) {
			// EXIT
			if(context.isDebugEnabled())
				context.getDebugStream().println("BEFORE EXIT     : EasyNavMap." +
					"EasyNavMap.JourneyWithoutPolyline.Exit(context)");
			// This branch follows the same exit, state swap and entry order as the step-end
			// branch, but ends in lateJourneyWithoutPolyline.
			context.getStateMachine().onExit(context);
			if(context.isDebugEnabled())
				context.getDebugStream().println("AFTER EXIT      : EasyNavMap." +
					"EasyNavMap.JourneyWithoutPolyline.Exit(context)");

			// ENTER TRANSITION
			if(context.isDebugEnabled())
				context.getDebugStream().println("ENTER TRANSITION: EasyNavMap." +
					"EasyNavMap.JourneyWithoutPolyline.setLocation()");
			if(context.isDebugEnabled())
				context.getDebugStream().println("EXIT TRANSITION : EasyNavMap." +
					"EasyNavMap.JourneyWithoutPolyline.setLocation()");
			// EXIT TRANSITION
			context.setState(EasyNavStates.lateJourneyWithoutPolyline);
			
			// ENTRY
			if(context.isDebugEnabled())
				context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap." +
					"EasyNavMap.JourneyWithoutPolyline.Entry(context)");
			context.getStateMachine().onEntry(context);
			if(context.isDebugEnabled())
				context.getDebugStream().println("AFTER ENTRY     : EasyNavMap." +
					"EasyNavMap.JourneyWithoutPolyline.Entry(context)");
		} else {
			// ENTER TRANSITION
			if(context.isDebugEnabled())
				context.getDebugStream().println("ENTER TRANSITION: EasyNavMap." +
					"EasyNavMap.JourneyWithoutPolyline.setLocation()");
			// When neither condition holds, the state is kept and no exit or entry actions run;
			// only debug lines are printed.
			if(context.isDebugEnabled())
				context.getDebugStream().println("EXIT TRANSITION : EasyNavMap." +
					"EasyNavMap.JourneyWithoutPolyline.setLocation()");
		}
	}

	@Override
	protected void onPositionUpdate(StateContext context) {
		// A position update causes no transition here and calls nothing on the navigation; it only
		// prints debug lines labelled setSpeed.
		if(context.isDebugEnabled())
			context.getDebugStream().println("LEAVING STATE   : EasyNavMap.JourneyWithoutPolyline");

		// ENTER TRANSITION
		if(context.isDebugEnabled())
			context.getDebugStream().println("ENTER TRANSITION: EasyNavMap." +
				"EasyNavMap.JourneyWithoutPolyline.setSpeed()");
		
		if(context.isDebugEnabled())
			context.getDebugStream().println("EXIT TRANSITION : EasyNavMap." +
			"EasyNavMap.JourneyWithoutPolyline.setSpeed()");
	}
}
