package de.tormetra.navigation.state;

/**
 * State entered while waiting for departure without a GNSS fix. A lost location goes to
 * stationLeftWithoutGnss if a departure is pending and otherwise stays here. Any new location goes
 * to newPosition.
 */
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
		if (context.l()) {
			context.m().println("LEAVING STATE   : "+"EasyNavMap.WaitForDepartureWithoutGnss");
		}
		
		if (context.l()) {
			context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Default("+")");
		}

		if (context.l()) {
			context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Default("+")");
		}

	}		
			
	@Override
	protected void locationLost(StateContext context) {
		NavigationEventRelay navigation = context.getNavigation();
		
		if (context.l()) {
			context.m().println("LEAVING STATE   : "+"EasyNavMap.WaitForDepartureWithoutGnss");
		}
		
		// With a departure pending, a lost location counts as having left the station. This is a
		// full exit followed by entry into stationLeftWithoutGnss.
		if (navigation.isDeparturePending()) {
			if (context.l()) {
				context.m().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Exit(context)");
			}

			context.getStateMachine().onExit(context);

			if (context.l()) {
				context.m().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Exit(context)");
			}
			
			if (context.l()) {
				context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"locationLost()");
			}

			if (context.l()) {
				context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"locationLost()");
			}

			context.a(EasyNavStates.stationLeftWithoutGnss);

			if (context.l()) {
				context.m().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Entry(context)");
			}

			context.getStateMachine().onEntry(context);
			if (context.l()) {
				context.m().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Entry(context)");
			}

		} else {
			// Internal transition: run the action, then restore the current state.
			NavigationState context__localVar = context.getStateMachine();
			
			if (context.l()) {
				context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"locationLost()");
			}

			context.o();
			try {
				navigation.stopTimers();
			} finally {
				if (context.l()) {
					context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"locationLost()");
				}

				context.a(context__localVar);
			}
			
		}
						
	}
			
	@Override
	protected void setLocation(StateContext context) {
		if (context.l()) {
			context.m().println("LEAVING STATE   : "+"EasyNavMap.WaitForDepartureWithoutGnss");
		}
		
			if (context.l()) {
				context.m().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Exit(context)");
			}

			context.getStateMachine().onExit(context);

			if (context.l()) {
				context.m().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Exit(context)");
			}
			
			if (context.l()) {
				context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"setLocation()");
			}

			if (context.l()) {
				context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"setLocation()");
			}

			context.a(EasyNavStates.newPosition);

			if (context.l()) {
				context.m().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Entry(context)");
			}

			context.getStateMachine().onEntry(context);
			if (context.l()) {
				context.m().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForDepartureWithoutGnss"+"."+"Entry(context)");
			}

						
	}
	
}
