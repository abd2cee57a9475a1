/*
 * Handles position-based journey guidance. Entry reports status B and the journey mode, then
 * refreshes navigation. A lost location always switches to journeyWithoutGnss. A new location is
 * checked in order for a new journey position, a missed transfer and progress toward the goal,
 * which leads to atEndOfJourneyStep, an in-place refresh, no change, or journeyOffRoute. Position
 * updates only log and keep the state.
 */
package de.tormetra.navigation.state;

final class JourneyState extends DefaultState {

    JourneyState(String name, int ordinal) {
        super(name, ordinal);
    }

    @Override
    protected final void onEntry(StateContext sc) {
        NavigationEventRelay driver = sc.getNavigation();
        driver.onStatusB();
        driver.onJourney();
        // Navigation is refreshed after the mode is reported on each full entry; the
        // missed-transfer loopback refreshes it again without re-entering.
        driver.updateNavigation();
    }

    @Override
    protected final void locationLost(StateContext sc) {
        //LEAVING STATE   : EasyNavMap.Journey
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("LEAVING STATE   : EasyNavMap.Journey");
        // There is no relay check: every lost location leaves this state, with exit before the
        // switch and journeyWithoutGnss's entry after it.
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Journey.Exit(context)");
        sc.getStateMachine().onExit(sc);
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Journey.Exit(context)");
//        ENTER TRANSITION: EasyNavMap.EasyNavMap.Journey.locationLost()
//        EXIT TRANSITION : EasyNavMap.EasyNavMap.Journey.locationLost()
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Journey.locationLost()");
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Journey.locationLost()");
        //TRANSITION:  newstate = EasyNavMap.journeyWithoutGnss
        sc.setState(EasyNavStates.journeyWithoutGnss);

        //ENTER STATE     : EasyNavMap.journeyWithoutGnss
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Journey.Entry(context)");
        sc.getStateMachine().onEntry(sc);
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Journey.Entry(context)");

    }

    @Override
    protected final void setLocation(StateContext sc) {
        NavigationEventRelay driver = sc.getNavigation();

        //LEAVING STATE   : EasyNavMap.Journey
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("LEAVING STATE   : EasyNavMap.Journey");
        // Order matters here: a new journey position wins over a missed transfer, so if both hold
        // the state moves to atEndOfJourneyStep and onTransferMissed is not called.
        if(driver.isNewJourneyPosition()) {
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Journey.Exit(context)");
            sc.getStateMachine().onExit(sc);
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Journey.Exit(context)");
//            ENTER TRANSITION: EasyNavMap.EasyNavMap.Journey.setLocation()
//            EXIT TRANSITION : EasyNavMap.EasyNavMap.Journey.setLocation()
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Journey.setLocation()");
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Journey.setLocation()");
            //TRANSITION:  newstate = EasyNavMap.atEndOfJourneyStep
            sc.setState(EasyNavStates.atEndOfJourneyStep);

            //ENTER STATE     : EasyNavMap.atEndOfJourneyStep
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Journey.Entry(context)");
            sc.getStateMachine().onEntry(sc);
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Journey.Entry(context)");
        } else if(driver.isTransferMissed()) {
            // Internal loopback: ts holds the current state, and the action runs between
            // beginTransition and the finally that restores ts. There is no exit and no entry, so
            // onStatusB and onJourney are not reported again.
            NavigationState ts = sc.getStateMachine();
//            ENTER TRANSITION: EasyNavMap.EasyNavMap.Journey.setLocation()
//            EXIT TRANSITION : EasyNavMap.EasyNavMap.Journey.setLocation()
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Journey.setLocation()");
            sc.beginTransition();
            try {
                //Action: [ driver.onTransferMissed(); driver.updateNavigation(); ]
                driver.onTransferMissed();
                // updateNavigation follows onTransferMissed, so the refresh comes after the missed
                // transfer has been reported.
                driver.updateNavigation();
            } finally {
                if (sc.isDebugEnabled())
                    sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Journey.setLocation()");
                //TRANSITION: / (INTERNAL LOOPBACK) ts = EasyNavMap.EasyNavMap.Journey
                sc.setState(ts);
            }
        } else if(driver.isJourneyTowards()){
//            ENTER TRANSITION: EasyNavMap.EasyNavMap.Journey.setLocation()
//            EXIT TRANSITION : EasyNavMap.EasyNavMap.Journey.setLocation()
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Journey.setLocation()");
            // Heading toward the goal keeps the state with only the debug prints; no refresh is
            // made on this path.
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Journey.setLocation()");
            //TRANSITION:  newstate = EasyNavMap.Journey
        } else {
            // Fallback when none of the three checks held: the journey is treated as off route and
            // leaves through exit, switch and entry.
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Journey.Exit(context)");
            sc.getStateMachine().onExit(sc);
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Journey.Exit(context)");
//            ENTER TRANSITION: EasyNavMap.EasyNavMap.Journey.setLocation()
//            EXIT TRANSITION : EasyNavMap.EasyNavMap.Journey.setLocation()
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Journey.setLocation()");
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Journey.setLocation()");
            //TRANSITION:  newstate = EasyNavMap.journeyOffRoute
            sc.setState(EasyNavStates.journeyOffRoute);

            //ENTER STATE     : EasyNavMap.journeyOffRoute
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Journey.Entry(context)");
            sc.getStateMachine().onEntry(sc);
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Journey.Entry(context)");
        }
    }

    /**
     * A position update never changes the state and never calls the relay; only the debug prints
     * run, and they are labelled setSpeed.
     */
    @Override
    protected final void onPositionUpdate(StateContext sc) {
        //LEAVING STATE   : EasyNavMap.Journey
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("LEAVING STATE   : EasyNavMap.Journey");

//        ENTER TRANSITION: EasyNavMap.EasyNavMap.Journey.setSpeed()
//        EXIT TRANSITION : EasyNavMap.EasyNavMap.Journey.setSpeed()
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Journey.setSpeed()");
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Journey.setSpeed()");
        //TRANSITION:  newstate = EasyNavMap.Journey
    }
}
