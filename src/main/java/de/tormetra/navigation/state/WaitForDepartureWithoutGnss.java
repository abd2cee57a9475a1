/*
 * Handles waiting for departure while there is no GNSS fix. Entering it notifies the relay and
 * then clears GNSS state, stops timers and resets navigation. A lost location either leaves for
 * stationLeftWithoutGnss, when a departure is pending, or stays here and only stops timers. Any
 * new location always leaves for newPosition. A leaving transition runs this state's onExit,
 * switches the context with setState, then calls onEntry through getStateMachine(), so the target
 * state's entry code runs. Events not overridden here go to DefaultState.
 */
package de.tormetra.navigation.state;

final class WaitForDepartureWithoutGnss extends DefaultState {

	WaitForDepartureWithoutGnss(String name, int ID) {
		super(name, ID);
	}

	@Override
	protected void onEntry(StateContext context) {
		NavigationEventRelay navigation = context.getNavigation();
		
		navigation.onWaitForDepartureWithoutGnss();
		navigation.clearGnssState();
		navigation.stopTimers();
		navigation.resetNavigation();
	}
	
	@Override
	protected void defaultTransition(StateContext context) {
		if (context.getDebugFlag()) {
			context.getDebugStream().println("LEAVING STATE   : "+"EasyNavMap.WaitForDepartureWithoutGnss");
		}
		
		if (context.getDebugFlag()) {
			context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Default("+")");
		}

		if (context.getDebugFlag()) {
			context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Default("+")");
		}

	}		
			
	@Override
	protected void locationLost(StateContext context) {
		NavigationEventRelay navigation = context.getNavigation();
		
		if (context.getDebugFlag()) {
			context.getDebugStream().println("LEAVING STATE   : "+"EasyNavMap.WaitForDepartureWithoutGnss");
		}
		
		if (navigation.isDeparturePending()) {
			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Exit(context)");
			}

			context.getStateMachine().onExit(context);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Exit(context)");
			}
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"locationLost()");
			}

			if (context.getDebugFlag()) {
				context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"locationLost()");
			}

			// After setState, getStateMachine() returns the new state, so the onEntry call below
			// runs stationLeftWithoutGnss's entry and not this one's.
			context.setState(EasyNavStates.stationLeftWithoutGnss);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Entry(context)");
			}

			context.getStateMachine().onEntry(context);
			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Entry(context)");
			}

		} else {
			// Internal transition: run the action, then restore the current state.
			NavigationState context__localVar = context.getStateMachine();
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"locationLost()");
			}

			// While stopTimers runs, mState is null. Any event raised from inside it reaches
			// getStateMachine() and throws StateUndefinedException.
			context.clearState();
			try {
				navigation.stopTimers();
			} finally {
				if (context.getDebugFlag()) {
					context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"locationLost()");
				}

				// The finally restores the saved state even when stopTimers throws. No onExit or
				// onEntry runs on this path.
				context.setState(context__localVar);
			}
			
		}
						
	}
			
	@Override
	protected void setLocation(StateContext context) {
		if (context.getDebugFlag()) {
			context.getDebugStream().println("LEAVING STATE   : "+"EasyNavMap.WaitForDepartureWithoutGnss");
		}
		
			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Exit(context)");
			}

			context.getStateMachine().onExit(context);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Exit(context)");
			}
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"setLocation()");
			}

			if (context.getDebugFlag()) {
				context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"setLocation()");
			}

			context.setState(EasyNavStates.newPosition);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Entry(context)");
			}

			context.getStateMachine().onEntry(context);
			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Entry(context)");
			}

						
	}
	
}
