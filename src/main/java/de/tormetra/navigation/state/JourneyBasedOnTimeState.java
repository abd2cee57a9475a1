/*
 * Handles guidance driven by the timetable rather than by position. Entry reports status C and the
 * time-based mode, then refreshes navigation. The default event only logs and keeps the state. A
 * lost location and a new location both test isStationAhead, and when it holds they leave through
 * exit, switch and entry: a lost location goes to atStationWithoutGnss and a new one to
 * atStationWithoutCoordinates. Otherwise the state stays with no relay action.
 */
package de.tormetra.navigation.state;

final class JourneyBasedOnTimeState extends DefaultState {

    JourneyBasedOnTimeState(String name, int ordinal) {
        super(name, ordinal);
    }

    @Override
    protected final void onEntry(StateContext context) {
        NavigationEventRelay driver = context.getNavigation();
        // updateNavigation comes last, so the refresh runs after the mode change has been
        // reported.
        driver.onStatusC();
        driver.onJourneyBasedOnTime();
        driver.updateNavigation();
    }
    
    @Override
    protected final void defaultTransition(StateContext sc) {
        //LEAVING STATE   : EasyNavMap.JourneyBasedOnTime
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("LEAVING STATE   : EasyNavMap.JourneyBasedOnTime");

        // There is no onExit, setState or onEntry here: the default event leaves both the state
        // and its guidance untouched.
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyBasedOnTime.Default()");
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyBasedOnTime.Default()");
    }

    @Override
    protected final void locationLost(StateContext sc) {
        NavigationEventRelay driver = sc.getNavigation();

        //LEAVING STATE   : EasyNavMap.JourneyBasedOnTime
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("LEAVING STATE   : EasyNavMap.JourneyBasedOnTime");
        // Only a station ahead triggers a change; with no station ahead a lost location is ignored
        // apart from the debug prints.
        if(driver.isStationAhead()) {
    //        ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyBasedOnTime.locationLost()
    //        EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyBasedOnTime.locationLost()
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.JourneyBasedOnTime.Exit(context)");
            sc.getStateMachine().onExit(sc);
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.JourneyBasedOnTime.Exit(context)");
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyBasedOnTime.locationLost()");
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyBasedOnTime.locationLost()");
            //TRANSITION:  newstate = EasyNavMap.atStationWithoutGnss
            sc.setState(EasyNavStates.atStationWithoutGnss);

            //ENTER STATE     : EasyNavMap.atStationWithoutGnss
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.JourneyBasedOnTime.Entry(context)");
            // This is atStationWithoutGnss's entry, since setState has already run.
            sc.getStateMachine().onEntry(sc);
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.JourneyBasedOnTime.Entry(context)");
        } else{
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyBasedOnTime.locationLost()");
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyBasedOnTime.locationLost()");
        }
    }

    @Override
    protected final void setLocation(StateContext sc) {
        NavigationEventRelay driver = sc.getNavigation();

        //LEAVING STATE   : EasyNavMap.JourneyBasedOnTime
        if (sc.isDebugEnabled())
            sc.getDebugStream().println("LEAVING STATE   : EasyNavMap.JourneyBasedOnTime");

        // Same isStationAhead check as in locationLost, but the target differs. With a station
        // ahead, a lost fix ends in atStationWithoutGnss while a new fix ends in
        // atStationWithoutCoordinates.
        if(driver.isStationAhead()) {
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.JourneyBasedOnTime.Exit(context)");
            sc.getStateMachine().onExit(sc);
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.JourneyBasedOnTime.Exit(context)");
            //ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyBasedOnTime.setLocation()
        //    EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyBasedOnTime.setLocation()
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyBasedOnTime.setLocation()");
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyBasedOnTime.setLocation()");
            //TRANSITION:  newstate = EasyNavMap.atStationWithoutCoordinates
            sc.setState(EasyNavStates.atStationWithoutCoordinates);

            if (sc.isDebugEnabled())
                sc.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.JourneyBasedOnTime.Entry(context)");
            sc.getStateMachine().onEntry(sc);
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.JourneyBasedOnTime.Entry(context)");
        }else{
            // stay in the same state
            if (sc.isDebugEnabled())
                sc.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.JourneyBasedOnTime.setLocation()");
            // Without a station ahead the update is only logged; updateNavigation is not called
            // here, so guidance stays as it was set on entry.
            if (sc.isDebugEnabled())
               sc.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.JourneyBasedOnTime.setLocation()");
            //TRANSITION: // newstate = EasyNavMap.JourneyBasedOnTime
        }
    }

}
