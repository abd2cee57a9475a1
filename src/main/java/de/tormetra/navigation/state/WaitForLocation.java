package de.tormetra.navigation.state;

/**
 * Waits for a first location. Each event picks the next state from hasLocation, hasStartPosition,
 * hasDestination and hasJourney. It always runs onExit on this state before onEntry on the target,
 * and onEntry is fetched again from getStateMachine() after context.a.
 */
final class WaitForLocation extends DefaultState {

	WaitForLocation(String name, int ID) {
		super(name, ID);
	}

	@Override
	protected void onEntry(StateContext context) {
		NavigationEventRelay navigation = context.getNavigation();
		
		navigation.startWaiting();
	}
	
	@Override
	protected void defaultTransition(StateContext context) {
		if (context.l()) {
			context.m().println("LEAVING STATE   : "+"EasyNavMap.WaitForLocation");
		}
		
		if (context.l()) {
			context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Default("+")");
		}

		if (context.l()) {
			context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Default("+")");
		}

	}		
			
	@Override
	protected void locationLost(StateContext context) {
		NavigationEventRelay navigation = context.getNavigation();
		
		if (context.l()) {
			context.m().println("LEAVING STATE   : "+"EasyNavMap.WaitForLocation");
		}
				
		// hasLocation is tested first. Without a location, the start position is never consulted.
		if (!navigation.hasLocation()) {
			if (context.l()) {
				context.m().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.l()) {
				context.m().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.l()) {
				context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"locationLost()");
			}

			if (context.l()) {
				context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"locationLost()");
			}
			
			context.a(EasyNavStates.error);
			
			if (context.l()) {
				context.m().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}
			
			context.getStateMachine().onEntry(context);
			if (context.l()) {
				context.m().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}
			
		} else if (navigation.hasStartPosition()) {
			if (context.l()) {
				context.m().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.l()) {
				context.m().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.l()) {
				context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"locationLost()");
			}

			// In this branch beginWalking is called, not beginWalkingWithoutGnss, even though the
			// target is walkingWithoutGnss.
			context.o();
			try {
				navigation.clearRoute();
				navigation.beginWalking();
			} finally {
				if (context.l()) {
					context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"locationLost()");
				}
				
				context.a(EasyNavStates.walkingWithoutGnss);
				if (context.l()) {
					context.m().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

				context.getStateMachine().onEntry(context);
				if (context.l()) {
					context.m().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

			}
			
		} else {
			if (context.l()) {
				context.m().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.l()) {
				context.m().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.l()) {
				context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"locationLost()");
			}

			// With a location but no start position, the route is cleared before
			// beginWalkingWithoutGnss is called, and the target is walkToStartPositionWithoutGnss.
			context.o();
			try {
				navigation.clearRoute();
				navigation.beginWalkingWithoutGnss();
			} finally {
				if (context.l()) {
					context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"locationLost()");
				}
				
				context.a(EasyNavStates.walkToStartPositionWithoutGnss);
				if (context.l()) {
					context.m().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

				context.getStateMachine().onEntry(context);
				if (context.l()) {
					context.m().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

			}
			
		}
						
	}
	
	@Override
	protected void onStationReached(StateContext context) {
		NavigationEventRelay navigation = context.getNavigation();
		
		if (context.l()) {
			context.m().println("LEAVING STATE   : "+"EasyNavMap.WaitForLocation");
		}
				
		// Without a location, the result is error whatever the start position is.
		if (!navigation.hasLocation()) {
			if (context.l()) {
				context.m().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.l()) {
				context.m().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.l()) {
				context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"poorLocation()");
			}

			if (context.l()) {
				context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"poorLocation()");
			}
			
			context.a(EasyNavStates.error);
			
			if (context.l()) {
				context.m().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}
			
			context.getStateMachine().onEntry(context);
			if (context.l()) {
				context.m().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}
			
		} else if (navigation.hasStartPosition()) {
			if (context.l()) {
				context.m().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.l()) {
				context.m().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.l()) {
				context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"poorLocation()");
			}

			context.o();
			try {
				navigation.clearRoute();
				navigation.beginWalking();
				
			} finally {
				if (context.l()) {
					context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"poorLocation()");
				}
				
				context.a(EasyNavStates.walkingWithoutGnss);
				if (context.l()) {
					context.m().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

				context.getStateMachine().onEntry(context);
				if (context.l()) {
					context.m().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

			}
			
		} else {
			if (context.l()) {
				context.m().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.l()) {
				context.m().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.l()) {
				context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"poorLocation()");
			}

			context.o();
			try {
				navigation.clearRoute();
				navigation.beginWalkingWithoutGnss();
			} finally {
				if (context.l()) {
					context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"poorLocation()");
				}
				
				context.a(EasyNavStates.walkToStartPositionWithoutGnss);
				if (context.l()) {
					context.m().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

				context.getStateMachine().onEntry(context);
				if (context.l()) {
					context.m().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

			}
			
		}
		
	}

	@Override
	protected void setLocation(StateContext context) {
		NavigationEventRelay navigation = context.getNavigation();
		
		if (context.l()) {
			context.m().println("LEAVING STATE   : "+"EasyNavMap.WaitForLocation");
		}
				
		if (!navigation.hasLocation()) {
			if (context.l()) {
				context.m().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.l()) {
				context.m().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.l()) {
				context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
			}

			if (context.l()) {
				context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
			}

			context.a(EasyNavStates.error);

			if (context.l()) {
				context.m().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}

			context.getStateMachine().onEntry(context);
			if (context.l()) {
				context.m().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}
			
		} else if (navigation.hasStartPosition() && navigation.hasDestination()) {
			if (context.l()) {
				context.m().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.l()) {
				context.m().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.l()) {
				context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
			}

			// The route is cleared before beginWalking on every path out of this handler that
			// leaves for a walking state.
			context.o();
			try {
				navigation.clearRoute();
				navigation.beginWalking();
				
			} finally {
				if (context.l()) {
					context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
				}
				
				context.a(EasyNavStates.walkingTowards);

				if (context.l()) {
					context.m().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

				context.getStateMachine().onEntry(context);
				if (context.l()) {
					context.m().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

			}

			
		} else if (navigation.hasStartPosition()) {
			if (context.l()) {
				context.m().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.l()) {
				context.m().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.l()) {
				context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
			}

			context.o();
			try {
				navigation.clearRoute();
				navigation.beginWalking();
				
			} finally {
				if (context.l()) {
					context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
				}
				
				context.a(EasyNavStates.walking);

				if (context.l()) {
					context.m().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

				context.getStateMachine().onEntry(context);
				if (context.l()) {
					context.m().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

			}

			
		} else if (navigation.hasJourney()) {
			if (context.l()) {
				context.m().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.l()) {
				context.m().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.l()) {
				context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
			}

			context.o();
			try {
				navigation.clearRoute();
			} finally {
				if (context.l()) {
					context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
				}
				
				context.a(EasyNavStates.startWithJourney);

				if (context.l()) {
					context.m().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

				context.getStateMachine().onEntry(context);
				if (context.l()) {
					context.m().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

			}

			
		} else {
			// The error target here has no actions beyond onExit and onEntry, unlike the walking
			// branches.
			if (context.l()) {
				context.m().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.l()) {
				context.m().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.l()) {
				context.m().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
			}

			if (context.l()) {
				context.m().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
			}

			context.a(EasyNavStates.error);

			if (context.l()) {
				context.m().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}

			context.getStateMachine().onEntry(context);
			if (context.l()) {
				context.m().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}
			
		}
		
	}
	
}
