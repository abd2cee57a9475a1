/*
 * Handles navigation events while the early-departure check is active, and either moves the state
 * machine on or keeps it where it is. setLocation reads flags from the NavigationEventRelay
 * returned by ctx.getNavigation() and picks a branch. A branch that changes state calls the
 * current state's onExit, then ctx.setState with the target, then the new current state's onEntry,
 * logging each step when debugging is on. A branch that keeps the state saves
 * ctx.getStateMachine(), calls ctx.beginTransition(), runs relay actions and sets the saved state
 * back in a finally block, so neither onExit nor onEntry runs.
 */
package de.tormetra.navigation.state;

final class CheckForEarlyDepartureState extends DefaultState {

	/**
	 * Package-private, so only code in this package can create the state; the name and ordinal are
	 * passed straight to DefaultState.
	 */
	CheckForEarlyDepartureState(final String name, final int ordinal) {
		super(name, ordinal);
	}

	@Override
	protected void onEntry(StateContext ctx) {
		// Calls onCheckForEarlyDeparture and then refreshState on the relay. The internal
		// transitions in this class put the saved state back without calling onEntry, so they do
		// not repeat these calls.
		NavigationEventRelay nav = ctx.getNavigation();

		nav.onCheckForEarlyDeparture();
		nav.refreshState();
	}

	@Override
	protected void onExit(final StateContext ctx) {
		// Clears the departure check. Only the handlers that leave the state reach it through
		// getStateMachine().onExit; the internal transitions skip it, so the check stays set while
		// the state is kept.
		NavigationEventRelay nav = ctx.getNavigation();
		nav.clearDepartureCheck();
	}

	@Override
	protected void onArrival(StateContext ctx) {
		// Every arrival leaves for stationLeft without reading any relay flag: this state's exit
		// runs first, then stationLeft's entry.
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("LEAVING STATE   : EasyNavMap.CheckForEarlyDeparture");
		}
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Exit(context)");
		}

		// getStateMachine() returns the current state, so exit has to run before setState; called
		// after it, the target state's onExit would run instead of this one's.
		ctx.getStateMachine().onExit(ctx);

		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Exit(context)");
		}
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckForEarlyDeparture.continueNavigation()");
		}
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.continueNavigation()");
		}

		ctx.setState(EasyNavStates.stationLeft);
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Entry(context)");
		}

		ctx.getStateMachine().onEntry(ctx);

		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Entry(context)");
		}
	}

	/*
	 * Picks the follow-up state from the current navigation situation.
	 */
	@Override
	protected void setLocation(StateContext ctx) {
		// Branches are tested top to bottom and the first match wins, so their order sets the
		// priority. Example: departed, not at or near a station, not walking, not boarding, on a
		// journey and departure due fails the first five tests and leaves for stationLeft; the
		// same flags with isWalking true stop at the fourth test and keep the state.
		NavigationEventRelay nav = ctx.getNavigation();
		NavigationState conditionState;

		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("LEAVING STATE   : EasyNavMap.CheckForEarlyDeparture");
		}

		// Not having departed wins over every other flag: even at a station or on a journey, the
		// machine goes to checkDeparture with exit and entry.
		if (!nav.isDeparted()) {
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Exit(context)");
            }

            ctx.getStateMachine().onExit(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Exit(context)");
            }
			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
			}

			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
			}

			ctx.setState(EasyNavStates.checkDeparture);
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Entry(context)");
            }

            ctx.getStateMachine().onEntry(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Entry(context)");
            }
		} else if (nav.isAtStation()) {
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Exit(context)");
            }

            ctx.getStateMachine().onExit(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Exit(context)");
            }
			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
			}

			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
			}

			ctx.setState(EasyNavStates.stationLeft);
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Entry(context)");
            }

            ctx.getStateMachine().onEntry(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Entry(context)");
            }
		} else if (nav.isNearStation()) {
			// Near a station the handler only logs: no relay call, no exit and no entry, so the
			// state and its departure check stay as they are.
			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
			}

			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
			}

		} else if (nav.isWalking()) {
            // Saved so the finally block can restore it; walking refreshes the relay in place
            // without onExit, so clearDepartureCheck is not called.
            conditionState = ctx.getStateMachine();
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
            }

            ctx.beginTransition(); // open a chance for a transit to happen
			try {
				nav.refreshState();
			} finally {
				// Runs whether refreshState returns or throws; a thrown exception still leaves the
				// method once the saved state has been set back.
				if (ctx.isDebugEnabled()) {
					ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
				}
				// restore state on rollback
				ctx.setState(conditionState);
			}
		} else if (nav.isBoarding()) {
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Exit(context)");
            }

            ctx.getStateMachine().onExit(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Exit(context)");
            }
			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
			}

			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
			}

			// Boarding goes to newPosition; it is reached only when departed and neither at nor
			// near a station nor walking.
			ctx.setState(EasyNavStates.newPosition);
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Entry(context)");
            }

            ctx.getStateMachine().onEntry(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Entry(context)");
            }
		} else if (nav.isOnJourney() && nav.isDepartureDue()) {
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Exit(context)");
            }

            // Exit runs before advanceWalk, so the departure check is already cleared when the
            // relay advances.
            ctx.getStateMachine().onExit(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Exit(context)");
            }
			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
			}

            ctx.beginTransition(); // open a chance for a transit to happen
			try {
				nav.advanceWalk();
			} finally {
				if (ctx.isDebugEnabled()) {
					ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
				}

				// Inside finally, so stationLeft is set and entered even when advanceWalk throws;
				// the exception carries on once this block completes.
				ctx.setState(EasyNavStates.stationLeft);
                if (ctx.isDebugEnabled()) {
                    ctx.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Entry(context)");
                }

                ctx.getStateMachine().onEntry(ctx);

                if (ctx.isDebugEnabled()) {
                    ctx.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Entry(context)");
                }
			}
		} else if (nav.isOnJourney()) {
			// On a journey with no due departure the state is kept and advanceWalk then finishWalk
			// run in place. If advanceWalk throws, finishWalk is skipped but the saved state is
			// still restored.
			conditionState = ctx.getStateMachine();
			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
			}
            ctx.beginTransition(); // open a chance for a transit to happen
			try {
				nav.advanceWalk();
				nav.finishWalk();
			} finally {
				if (ctx.isDebugEnabled()) {
					ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
				}

				ctx.setState(conditionState);
			}
		} else if (!nav.isStationKnown() && !nav.isDepartureDue()) {
			// Same in-place steps as the journey case, reached only with the station unknown,
			// departure not due and every earlier test failed, which includes not being on a
			// journey.
			conditionState = ctx.getStateMachine();
			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
			}
            ctx.beginTransition(); // open a chance for a transit to happen
			try {
				nav.advanceWalk();
				nav.finishWalk();
			} finally {
				if (ctx.isDebugEnabled()) {
					ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
				}

				ctx.setState(conditionState);
			}
		} else if (!nav.isStationKnown() && nav.isDepartureDue()) {
            // An unknown station with a due departure leaves for stationLeft, as the at-station
            // branch does, without calling advanceWalk.
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Exit(context)");
            }

            ctx.getStateMachine().onExit(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Exit(context)");
            }
			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
			}

			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
			}

			ctx.setState(EasyNavStates.stationLeft);
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Entry(context)");
            }

            ctx.getStateMachine().onEntry(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.Entry(context)");
            }
		} else {
			// Reached only when departed, station known, and not at or near a station, walking,
			// boarding or on a journey; it only logs and keeps the state.
			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
			}

			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setLocation()");
			}
		}
	}

	@Override
	protected void onPositionUpdate(StateContext ctx) {
		// Position updates only log and keep the state; apart from the logged names this matches
		// DefaultState.onPositionUpdate.
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("LEAVING STATE   : EasyNavMap.CheckForEarlyDeparture");
		}

		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setSpeed()");
		}

		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.setSpeed()");
		}
	}

	@Override
	protected void onJourneyEnd(StateContext ctx) {
		NavigationEventRelay nav = ctx.getNavigation();
		NavigationState conditionState;

		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("LEAVING STATE   : EasyNavMap.CheckForEarlyDeparture");
		}
		// Journey end keeps this state: waitForDeparture runs as an internal transition, with no
		// exit or entry, and the saved state is set back even if that call throws.
		conditionState = ctx.getStateMachine();
		if (ctx.isDebugEnabled()) {
			ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckForEarlyDeparture.stillWaitingForDeparture()");
		}

        ctx.beginTransition(); // open a chance for a transit to happen
		try {
			nav.waitForDeparture();
		} finally {
			if (ctx.isDebugEnabled()) {
				ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckForEarlyDeparture.stillWaitingForDeparture()");
			}
			// restore state on rollback
			ctx.setState(conditionState);
		}
	}
}
