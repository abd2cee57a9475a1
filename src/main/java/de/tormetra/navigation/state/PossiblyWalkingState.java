/*
 * Drives the state in which the user may be walking. Entering it fires three relay notifications,
 * and a location update picks the next state from an ordered chain of relay checks. Unlike the
 * location handler in NewWalkPositionState, its transitions call no relay action between exit and
 * entry; they only log, switch the state and run entry. Two location-update cases leave the state
 * untouched with no exit or entry: no location yet, and a finished navigation. A lost location
 * goes straight to walkingWithoutGnss, and the default transition does nothing but log.
 */
package de.tormetra.navigation.state;

final class PossiblyWalkingState extends DefaultState {

    PossiblyWalkingState(final String name, final int ordinal) {
        // Name and ordinal are passed unchanged to DefaultState.
        super(name, ordinal);
    }

    @Override
    protected void onEntry(final StateContext context) {
        final NavigationEventRelay navigation = context.getNavigation();
        // The three notifications fire in this order on every entry, so onEnterState comes last,
        // after the status and possibly-walking callbacks have run.
        navigation.onStatusD();
        navigation.onPossiblyWalking();
        navigation.onEnterState();
    }

    /**
     * The default transition only logs when debug is on; it calls neither exit nor entry and keeps
     * the current state.
     */
    @Override
    protected void defaultTransition(final StateContext context){
        if (context.isDebugEnabled()) {
            context.getLogger().println("LEAVING STATE   : EasyNavMap.PossiblyWalking");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.PossiblyWalking.Default()");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.PossiblyWalking.Default()");
        }
    }

    /**
     * A lost location leaves this state for walkingWithoutGnss with no relay checks, running exit,
     * the switch and entry in that fixed order.
     */
    @Override
    protected void locationLost(final StateContext context){
        if (context.isDebugEnabled()) {
            context.getLogger().println("LEAVING STATE   : EasyNavMap.PossiblyWalking");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
        }
        // Exit is called before setState, while the context still holds this state.
        context.getStateMachine().onExit(context);
        if (context.isDebugEnabled()) {
            context.getLogger().println("AFTER EXIT      : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.PossiblyWalking.locationLost()");
        }
        if (context.isDebugEnabled()) {
            context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.PossiblyWalking.locationLost()");
        }
        // No enterTransition call or relay action sits between exit and this switch, unlike
        // handlers that wrap an action in try/finally.
        context.setState(EasyNavStates.walkingWithoutGnss);
        if (context.isDebugEnabled()) {
            context.getLogger().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
        }
        // Entry follows the switch, so it runs with walkingWithoutGnss already set.
        context.getStateMachine().onEntry(context);
        if (context.isDebugEnabled()) {
            context.getLogger().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
        }
    }

    @Override
    protected void setLocation(final StateContext context){
        // The chain below is evaluated top to bottom, and the first true check decides. For
        // example, a user who is on a journey and has also reached a station goes to
        // driveSpeedWhileWalking, not walkingNearStation.
        final NavigationEventRelay navigation = context.getNavigation();
        // LEAVING STATE is logged on every location update, even in the branches that keep this
        // state.
        if (context.isDebugEnabled()) {
            context.getLogger().println("LEAVING STATE   : EasyNavMap.PossiblyWalking");
        }
        // Without a location the update is ignored: it produces only log lines, with no exit, no
        // entry and no state change.
        if (!navigation.hasLocation()) {
            if (context.isDebugEnabled()) {
                context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
        } else if (navigation.isOnJourney()){
            // Being on a journey outranks every walking condition below it and moves the machine
            // to driveSpeedWhileWalking.
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
            }
            // Each leaving branch repeats the same steps in the same order: exit, setState, entry,
            // with log lines around them. A new branch has to keep that order.
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER EXIT      : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            context.setState(EasyNavStates.driveSpeedWhileWalking);
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
            }
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
            }
        } else if (navigation.isStationReached()){
            // A reached station while not on a journey leads to walkingNearStation.
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER EXIT      : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            context.setState(EasyNavStates.walkingNearStation);
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
            }
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
            }
        } else if (navigation.isNearDestination()){
            // A near destination without a reached station leads to walking.
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER EXIT      : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            context.setState(EasyNavStates.walking);
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
            }
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
            }
        } else if (navigation.isWalkingTowards()){
            // Walking towards the target, with neither station nor destination near, leads to
            // walkingTowards.
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER EXIT      : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            context.setState(EasyNavStates.walkingTowards);
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
            }
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
            }
        } else if (navigation.isLostCallback()){
            // The lost callback is checked before isFinished and isBoarding. A case that is also
            // finished or boarding but reports lost therefore goes to lost.
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER EXIT      : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            context.setState(EasyNavStates.lost);
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
            }
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
            }
        } else if (navigation.isFinished()){
            // stays in this state
            if (context.isDebugEnabled()) {
                // No exit or entry runs here, so a finished navigation is an internal transition
                // that does not fire this state's entry notifications again.
                context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
        } else if (navigation.isBoarding()){
            // Boarding, reached only after all walking and lost checks have failed, sends the
            // machine to newPosition rather than to a walking state.
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER EXIT      : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            context.setState(EasyNavStates.newPosition);
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
            }
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
            }
        } else {
            // An update that matches none of the checks also ends in lost, the same target as the
            // lost-callback branch. Only the finished and boarding cases, checked in between,
            // avoid it.
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
            }
            context.getStateMachine().onExit(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER EXIT      : EasyNavMap.EasyNavMap.PossiblyWalking.Exit(context)");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            if (context.isDebugEnabled()) {
                context.getLogger().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.PossiblyWalking.setLocation()");
            }
            context.setState(EasyNavStates.lost);
            if (context.isDebugEnabled()) {
                context.getLogger().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
            }
            context.getStateMachine().onEntry(context);
            if (context.isDebugEnabled()) {
                context.getLogger().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.PossiblyWalking.Entry(context)");
            }
        }
    }
}
