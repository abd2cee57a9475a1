/*
 * Handles the state entered when a driving speed is seen while the journey expects walking. Entry
 * and exit each notify the relay once, with the drive-speed notice on entry and status A on exit,
 * and only transitions that go through onExit and onEntry fire them. onArrival and setLocation ask
 * the relay a chain of yes/no questions in a fixed order and act on the first one that holds. Some
 * branches stay put with no calls, some run an action and restore the same state (an internal
 * loopback that skips exit and entry), and the rest switch to walking, walkingWithoutGnss,
 * newJourneyPosition or boarding.
 */
package de.tormetra.navigation.state;

final class DriveSpeedWhileWalkingState extends DefaultState {

    DriveSpeedWhileWalkingState(String name, int ordinal) {
        super(name, ordinal);
    }

    @Override
    protected final void onEntry(StateContext sc) {
        NavigationEventRelay driver = sc.getNavigation();
        // Fires on each full entry; the internal loopbacks in setLocation do not call it again.
        driver.onDriveSpeedWhileWalking();
    }
    
    @Override
    protected final void onExit(StateContext sc) {
        NavigationEventRelay driver = sc.getNavigation();
        // Runs on every transition out of this state through onExit, before the target is set, so
        // status A is reported ahead of the new state's entry actions.
        driver.onStatusA();
    }
    
    @Override
    protected final void onArrival(StateContext sc) {
        // Arrival is decided in order. Possibly walking keeps the state with no exit or entry;
        // otherwise a station left without GNSS leads to walkingWithoutGnss, and anything else
        // leads to walking. If isPossiblyWalking and isStationLeftWithoutGnss are both true, the
        // first check wins and nothing changes.
        NavigationEventRelay driver = sc.getNavigation();
        //LEAVING STATE   : EasyNavMap.DriveSpeedWhileWalking
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("LEAVING STATE   : EasyNavMap.DriveSpeedWhileWalking");
        // This branch only logs: there is no onExit and no setState, so onStatusA is not reported
        // and the current state remains.
        if(driver.isPossiblyWalking()) {
//            ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.continueNavigation()
//            EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.continueNavigation()
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.continueNavigation()");
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.continueNavigation()");
        } else if (driver.isStationLeftWithoutGnss()) {
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Exit(context)");
            // Exit comes before setState so that onStatusA runs while this state is still current.
            sc.getStateMachine().onExit(sc);
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Exit(context)");
//            ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.continueNavigation()
//            EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.continueNavigation()
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.continueNavigation()");
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.continueNavigation()");
            //TRANSITION: 
            sc.setState(EasyNavStates.walkingWithoutGnss);
            //ENTER STATE     : EasyNavMap.walkingWithoutGnss
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Entry(context)");
            // This is walkingWithoutGnss's entry, since setState has already switched the context.
            sc.getStateMachine().onEntry(sc);
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Entry(context)");
        } else {
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Exit(context)");
            // Fallback when both walking checks are false: the state becomes plain walking, with
            // the usual exit, switch and entry order.
            sc.getStateMachine().onExit(sc);
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Exit(context)");
//            ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.continueNavigation()
//            EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.continueNavigation()
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.continueNavigation()");
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.continueNavigation()");
            //TRANSITION: 
            sc.setState(EasyNavStates.walking);
            //ENTER STATE     : EasyNavMap.walking
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Entry(context)");
            sc.getStateMachine().onEntry(sc);
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Entry(context)");
        }
    }

    @Override
    protected final void setLocation(StateContext sc) {
        NavigationEventRelay driver = sc.getNavigation();
        //LEAVING STATE   : EasyNavMap.DriveSpeedWhileWalking
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("LEAVING STATE   : EasyNavMap.DriveSpeedWhileWalking");
        // The checks run top to bottom and only the first true one acts. While GNSS is present
        // none of the later checks is evaluated, so a fix with GNSS keeps this state without any
        // further relay call.
        if (driver.hasGnss()) {
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()");
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()");
        } else if (driver.hasPolyline()) {
//            ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()
//            EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()");
            // With a polyline but no GNSS the state also stays as it is; this print and the one
            // above are the whole branch.
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()");
        } else if (driver.isAtStation()) {
            // Reached only without GNSS and without a polyline. Being at a station leads to
            // newJourneyPosition: exit runs first, then onStationLeft and resetWalking, then the
            // new state's entry.
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Exit(context)");
            sc.getStateMachine().onExit(sc);
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Exit(context)");
//            Action: [ driver.onStationLeft(); driver.resetWalking(); ]
//            ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()
//            EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()");
            // beginTransition opens the action phase. Because setState and the target's onEntry
            // sit in finally, once exit has run the switch to newJourneyPosition still happens
            // when an action throws; the exception then propagates to the caller.
            sc.beginTransition();
            try {
                // onStationLeft runs before resetWalking, and both finish before
                // newJourneyPosition's entry.
                driver.onStationLeft();
                driver.resetWalking();
            } finally {
                if (sc.isDebugEnabled())
                    sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()");
                //TRANSITION: / newstate = EasyNavMap.newJourneyPosition
                sc.setState(EasyNavStates.newJourneyPosition);
                //ENTER STATE     : EasyNavMap.newJourneyPosition
                if (sc.isDebugEnabled())
                    sc.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Entry(context)");
                sc.getStateMachine().onEntry(sc);
                if (sc.isDebugEnabled())
                    sc.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Entry(context)");
            }
        } else if (driver.isPossiblyWalking()) {
            //Action: [ driver.onWalkingNearStation(); ]
            //DEFAULT HANDLER (INTERNAL LOOPBACK) !
            NavigationState ts = sc.getStateMachine();
//            ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()
//            EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()");
            // Internal loopback: the current state was captured in ts before the action and is
            // restored in the finally block. Neither onExit nor onEntry is called, so status A and
            // the drive-speed notice are not repeated.
            sc.beginTransition();
            try {
                // Reached when there is no GNSS, no polyline and no station, but the user is
                // possibly walking.
                driver.onWalkingNearStation();
            } finally {
                if (sc.isDebugEnabled())
                    sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()");
                //TRANSITION: / (INTERNAL LOOPBACK) ts = EasyNavMap.EasyNavMap.DriveSpeedWhileWalking
                sc.setState(ts);
            }
        } else if (driver.isWaitingForTransfer()) {
            // Same loopback shape as the branch above. Because ts is taken before the action, any
            // state change made inside onTransferWait or updateNavigation is overwritten when ts
            // is restored.
            NavigationState ts = sc.getStateMachine();
//            ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()
//            EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()");
            sc.beginTransition();
            try {
                // onTransferWait runs before updateNavigation, so the refresh follows the wait
                // notice.
                driver.onTransferWait();
                driver.updateNavigation();
            } finally {
                if (sc.isDebugEnabled())
                    sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()");
                //TRANSITION: / (INTERNAL LOOPBACK) ts = EasyNavMap.EasyNavMap.DriveSpeedWhileWalking
                sc.setState(ts);
            }
        } else if (driver.isTransfer()) {
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Exit(context)");
            // A transfer leaves this state for boarding. Exit runs first, then onBoarding and
            // resetWalking inside the guarded action, then boarding's entry.
            sc.getStateMachine().onExit(sc);
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Exit(context)");
//            Action: [ driver.onBoarding(); driver.resetWalking(); ]
//            ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()
//            EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()");
            sc.beginTransition();
            try {
                driver.onBoarding();
                driver.resetWalking();
            } finally {
                if (sc.isDebugEnabled())
                    sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()");
                //TRANSITION: / newstate = EasyNavMap.boarding
                sc.setState(EasyNavStates.boarding);
                //ENTER STATE     : EasyNavMap.boarding
                if (sc.isDebugEnabled())
                    sc.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Entry(context)");
                // Boarding's entry runs inside finally, so it happens even if one of the actions
                // above threw.
                sc.getStateMachine().onEntry(sc);
                if (sc.isDebugEnabled())
                    sc.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.Entry(context)");
            }
        } else {
            // stay in the same state
//            ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()
//            EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()");
            // Fallback when no check holds: only the debug prints run and the state stays
            // unchanged.
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.DriveSpeedWhileWalking.setLocation()");
            //TRANSITION: // newstate = EasyNavMap.DriveSpeedWhileWalking
        }
    }
}
