/*
 * Holds the machine until a usable location exists. Entering it starts the relay's waiting. Three
 * events end it: locationLost, poorLocation (which StateContext routes to onStationReached) and
 * setLocation. Every branch of those three handlers moves to another state. Without a location the
 * target is error; otherwise start position, destination and journey pick one of the walking
 * states or startWithJourney. Branches that run relay actions first clear the context's state and
 * then set the target inside a finally block, so the target is set and entered even when an action
 * throws. Trace lines are printed only while the context's debug flag is set, as switched by
 * StateContext.setActive.
 */
package de.tormetra.navigation.state;

/**
 * Waits for a first location. Each event picks the next state from hasLocation, hasStartPosition,
 * hasDestination and hasJourney. It always runs onExit on this state before onEntry on the target,
 * and onEntry is fetched again from getStateMachine() after context.setState.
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
		if (context.getDebugFlag()) {
			context.getDebugStream().println("LEAVING STATE   : "+"EasyNavMap.WaitForLocation");
		}
		
		if (context.getDebugFlag()) {
			context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Default("+")");
		}

		if (context.getDebugFlag()) {
			context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Default("+")");
		}

	}		
			
	@Override
	protected void locationLost(StateContext context) {
		NavigationEventRelay navigation = context.getNavigation();
		
		if (context.getDebugFlag()) {
			context.getDebugStream().println("LEAVING STATE   : "+"EasyNavMap.WaitForLocation");
		}
				
		// The error path runs no relay action, so it needs neither clearState nor the try/finally.
		if (!navigation.hasLocation()) {
			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"locationLost()");
			}

			if (context.getDebugFlag()) {
				context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"locationLost()");
			}
			
			context.setState(EasyNavStates.error);
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}
			
			context.getStateMachine().onEntry(context);
			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}
			
		} else if (navigation.hasStartPosition()) {
			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"locationLost()");
			}

			// mState stays null while clearRoute and beginWalking run, so an event raised inside
			// them throws StateUndefinedException from getStateMachine().
			context.clearState();
			try {
				// clearRoute runs before beginWalking. If clearRoute throws, beginWalking is
				// skipped but the finally still sets and enters the target.
				navigation.clearRoute();
				navigation.beginWalking();
			} finally {
				if (context.getDebugFlag()) {
					context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"locationLost()");
				}
				
				// Because this is in the finally, the context does not stay null after a failed
				// action. walkingWithoutGnss's onEntry runs and then the exception propagates.
				context.setState(EasyNavStates.walkingWithoutGnss);
				if (context.getDebugFlag()) {
					context.getDebugStream().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

				context.getStateMachine().onEntry(context);
				if (context.getDebugFlag()) {
					context.getDebugStream().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

			}
			
		} else {
			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"locationLost()");
			}

			// Same pattern as the branch above, except that walking begins through
			// beginWalkingWithoutGnss and the target is walkToStartPositionWithoutGnss.
			context.clearState();
			try {
				navigation.clearRoute();
				navigation.beginWalkingWithoutGnss();
			} finally {
				if (context.getDebugFlag()) {
					context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"locationLost()");
				}
				
				context.setState(EasyNavStates.walkToStartPositionWithoutGnss);
				if (context.getDebugFlag()) {
					context.getDebugStream().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

				context.getStateMachine().onEntry(context);
				if (context.getDebugFlag()) {
					context.getDebugStream().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

			}
			
		}
						
	}
	
	@Override
	protected void onStationReached(StateContext context) {
		NavigationEventRelay navigation = context.getNavigation();
		
		if (context.getDebugFlag()) {
			context.getDebugStream().println("LEAVING STATE   : "+"EasyNavMap.WaitForLocation");
		}
				
		// No location sends the machine straight to error without any relay action.
		if (!navigation.hasLocation()) {
			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"poorLocation()");
			}

			if (context.getDebugFlag()) {
				context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"poorLocation()");
			}
			
			context.setState(EasyNavStates.error);
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}
			
			context.getStateMachine().onEntry(context);
			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}
			
		} else if (navigation.hasStartPosition()) {
			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"poorLocation()");
			}

			// Example: hasLocation true and hasStartPosition true end in walkingWithoutGnss after
			// clearRoute and beginWalking.
			context.clearState();
			try {
				navigation.clearRoute();
				navigation.beginWalking();
				
			} finally {
				if (context.getDebugFlag()) {
					context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"poorLocation()");
				}
				
				context.setState(EasyNavStates.walkingWithoutGnss);
				if (context.getDebugFlag()) {
					context.getDebugStream().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

				context.getStateMachine().onEntry(context);
				if (context.getDebugFlag()) {
					context.getDebugStream().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

			}
			
		} else {
			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"poorLocation()");
			}

			// Reached when a location exists but there is no start position. The route is cleared,
			// walking begins without GNSS, and the target is walkToStartPositionWithoutGnss.
			context.clearState();
			try {
				navigation.clearRoute();
				navigation.beginWalkingWithoutGnss();
			} finally {
				if (context.getDebugFlag()) {
					context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"poorLocation()");
				}
				
				context.setState(EasyNavStates.walkToStartPositionWithoutGnss);
				if (context.getDebugFlag()) {
					context.getDebugStream().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

				context.getStateMachine().onEntry(context);
				if (context.getDebugFlag()) {
					context.getDebugStream().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

			}
			
		}
		
	}

	@Override
	protected void setLocation(StateContext context) {
		NavigationEventRelay navigation = context.getNavigation();
		
		if (context.getDebugFlag()) {
			context.getDebugStream().println("LEAVING STATE   : "+"EasyNavMap.WaitForLocation");
		}
				
		if (!navigation.hasLocation()) {
			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
			}

			if (context.getDebugFlag()) {
				context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
			}

			context.setState(EasyNavStates.error);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}

			context.getStateMachine().onEntry(context);
			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}
			
		} else if (navigation.hasStartPosition() && navigation.hasDestination()) {
			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
			}

			context.clearState();
			try {
				navigation.clearRoute();
				navigation.beginWalking();
				
			} finally {
				if (context.getDebugFlag()) {
					context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
				}
				
				// Target for start plus destination. It runs the same clearRoute and beginWalking
				// as the walking branch, and only the state entered differs.
				context.setState(EasyNavStates.walkingTowards);

				if (context.getDebugFlag()) {
					context.getDebugStream().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

				context.getStateMachine().onEntry(context);
				if (context.getDebugFlag()) {
					context.getDebugStream().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

			}

			
		} else if (navigation.hasStartPosition()) {
			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
			}

			context.clearState();
			try {
				navigation.clearRoute();
				navigation.beginWalking();
				
			} finally {
				if (context.getDebugFlag()) {
					context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
				}
				
				// Example: hasLocation true, hasStartPosition true and hasDestination false end
				// here in walking.
				context.setState(EasyNavStates.walking);

				if (context.getDebugFlag()) {
					context.getDebugStream().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

				context.getStateMachine().onEntry(context);
				if (context.getDebugFlag()) {
					context.getDebugStream().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

			}

			
		} else if (navigation.hasJourney()) {
			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
			}

			context.clearState();
			try {
				// Only the route is cleared here. No begin-walking call is made before
				// startWithJourney is entered.
				navigation.clearRoute();
			} finally {
				if (context.getDebugFlag()) {
					context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
				}
				
				context.setState(EasyNavStates.startWithJourney);

				if (context.getDebugFlag()) {
					context.getDebugStream().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

				context.getStateMachine().onEntry(context);
				if (context.getDebugFlag()) {
					context.getDebugStream().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
				}

			}

			
		} else {
			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE EXIT     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			context.getStateMachine().onExit(context);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER EXIT      : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Exit(context)");
			}
			
			if (context.getDebugFlag()) {
				context.getDebugStream().println("ENTER TRANSITION: "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
			}

			if (context.getDebugFlag()) {
				context.getDebugStream().println("EXIT TRANSITION : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"setLocation()");
			}

			// Both error branches of this handler set the same target. The destination flag alone,
			// with no start position and no journey, still ends here.
			context.setState(EasyNavStates.error);

			if (context.getDebugFlag()) {
				context.getDebugStream().println("BEFORE ENTRY    : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}

			context.getStateMachine().onEntry(context);
			if (context.getDebugFlag()) {
				context.getDebugStream().println("AFTER ENTRY     : "+"EasyNavMap"+"."+"EasyNavMap"+"."+"WaitForLocation"+"."+"Entry(context)");
			}
			
		}
		
	}
	
}
