/*
 * Handles navigation events while a crossing is in progress. onEntry prepares the relay for the
 * crossing. setLocation reads the relay's crossing and position flags, and then either keeps the
 * state (it only logs) or leaves it for one of four targets, running the current state's exit
 * before setState and the target's entry after it. A lost location leads to walkingWithoutGnss
 * instead of the locationLost state DefaultState would pick. Timeouts, position updates and the
 * default transition use DefaultState's handlers, since they are not overridden here.
 */
package de.tormetra.navigation.state;

final class CrossingState extends DefaultState {

	/**
	 * Package-private; the name and ordinal are handed straight to DefaultState.
	 */
	CrossingState(final String name, final int ordinal) {
		super(name, ordinal);
	}

	@Override
	protected void onEntry(StateContext ctx) {
		// Three relay calls in a fixed order: onCrossing, then prepareCrossing, then updateState,
		// so updateState runs only after the crossing has been prepared.
		NavigationEventRelay nav = ctx.getNavigation();

		nav.onCrossing();
		nav.prepareCrossing();
		nav.updateState();
	}

    /**
     * Overrides DefaultState.locationLost: during a crossing a lost location leads to
     * walkingWithoutGnss rather than locationLost, with the same exit, setState, entry order.
     */
    @Override
    protected void locationLost(StateContext ctx) {
        if (ctx.isDebugEnabled()) {
            ctx.getDebugStream().println("LEAVING STATE   : EasyNavMap.Crossing");
        }
        if (ctx.isDebugEnabled()) {
            ctx.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Crossing.Exit(context)");
        }

        // Runs this state's exit while it is still current; after setState the same call would
        // reach walkingWithoutGnss instead.
        ctx.getStateMachine().onExit(ctx);

        if (ctx.isDebugEnabled()) {
            ctx.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Crossing.Exit(context)");
        }
        if (ctx.isDebugEnabled()) {
            ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Crossing.locationLost()");
        }
        if (ctx.isDebugEnabled()) {
            ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Crossing.locationLost()");
        }

        ctx.setState(EasyNavStates.walkingWithoutGnss);
        if (ctx.isDebugEnabled()) {
            ctx.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Crossing.Entry(context)");
        }

        ctx.getStateMachine().onEntry(ctx);

        if (ctx.isDebugEnabled()) {
            ctx.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Crossing.Entry(context)");
        }
        return;
    }

    @Override
    protected void setLocation(StateContext ctx) {
        // The first matching test wins. Example: an active crossing that is not done and not
        // transferring, with isStationArrival and isNearDestination both true, goes to walking,
        // because the arrival test comes first.
        NavigationEventRelay nav = ctx.getNavigation();

        if (ctx.isDebugEnabled()) {
            ctx.getDebugStream().println("LEAVING STATE   : EasyNavMap.Crossing");
        }
        // An inactive crossing keeps the state and only logs; none of the later tests run, so
        // isCrossingDone is not even asked.
        if (!nav.isCrossingActive()) {
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Crossing.setLocation()");
            }
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Crossing.setLocation()");
            }
        } else if (nav.isCrossingDone()) {
            // Done is tested before transfer, arrival and nearness, so an active, finished
            // crossing goes to destinationReached whatever the other flags say.
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Crossing.Exit(context)");
            }

            ctx.getStateMachine().onExit(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Crossing.Exit(context)");
            }
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Crossing.setLocation()");
            }
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Crossing.setLocation()");
            }

            ctx.setState(EasyNavStates.destinationReached);
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Crossing.Entry(context)");
            }

            ctx.getStateMachine().onEntry(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Crossing.Entry(context)");
            }
        } else if (nav.isTransferring()) {
            // Transferring keeps the state and only logs, with no exit or entry.
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Crossing.setLocation()");
            }
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Crossing.setLocation()");
            }
        } else if (nav.isStationArrival()) {
            // Station arrival leaves for walking.
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Crossing.Exit(context)");
            }

            ctx.getStateMachine().onExit(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Crossing.Exit(context)");
            }
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Crossing.setLocation()");
            }
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Crossing.setLocation()");
            }

            ctx.setState(EasyNavStates.walking);
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Crossing.Entry(context)");
            }

            ctx.getStateMachine().onEntry(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Crossing.Entry(context)");
            }
        } else if (nav.isNearDestination()) {
            // Near the destination leaves for walkingTowards.
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Crossing.Exit(context)");
            }

            ctx.getStateMachine().onExit(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Crossing.Exit(context)");
            }
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Crossing.setLocation()");
            }
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Crossing.setLocation()");
            }

            ctx.setState(EasyNavStates.walkingTowards);
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Crossing.Entry(context)");
            }

            ctx.getStateMachine().onEntry(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Crossing.Entry(context)");
            }
        } else {
            // Fallback: an active, unfinished crossing with no transfer, no station arrival and no
            // nearby destination leaves for possiblyWalking, with exit and entry like the other
            // leaving branches.
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Crossing.Exit(context)");
            }

            ctx.getStateMachine().onExit(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Crossing.Exit(context)");
            }
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Crossing.setLocation()");
            }
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Crossing.setLocation()");
            }

            ctx.setState(EasyNavStates.possiblyWalking);
            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Crossing.Entry(context)");
            }

            ctx.getStateMachine().onEntry(ctx);

            if (ctx.isDebugEnabled()) {
                ctx.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Crossing.Entry(context)");
            }
        }
    }

}
