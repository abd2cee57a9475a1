/*
 * Drives the state for a transit stop reached while GNSS is missing. Entry sends a fixed sequence
 * of relay notifications, and defaultTransition keeps the state with only debug output. A new
 * location always moves to newPosition. A lost location moves to stationLeftWithoutGnss when GNSS
 * is available; otherwise it calls onLocationLost and keeps this state. Each state change runs
 * exit on the current state, then setState, then entry on the new one, all through the shared
 * StateContext.
 */
package de.tormetra.navigation.state;

final class AtTransitStationWithoutGnss extends DefaultState
{

  /**
   * Do entry logic.
   */
  @Override
  protected void onEntry(StateContext context)
  {
    // Entry only notifies through the relay and changes no state; unlike the transfer station it
    // sends no journey-started or transfer notification and ends with notifyStationReached.
    final NavigationEventRelay navigation = context.getNavigation();
    navigation.onStatusC();
    navigation.onAtTransitStationWithoutGnss();
    navigation.onAtTransitStation();
    navigation.onRouteUpdated();
    navigation.notifyStationReached();
  }

  /**
   * Handle the default transition, staying in this state.
   */
  @Override
  protected void defaultTransition(StateContext context)
  {
    // Debug output only; the state, the relay and the entry and exit hooks are left untouched.
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("LEAVING STATE   : EasyNavMap.AtTransitStationWithoutGnss");
    }
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.Default()");
    }
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.Default()");
    }
  }

  /**
   * Handle a lost location, depending on GNSS availability.
   */
  @Override
  protected void locationLost(StateContext context)
  {
    final NavigationEventRelay navigation = context.getNavigation();
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("LEAVING STATE   : EasyNavMap.AtTransitStationWithoutGnss");
    }
    // Only GNSS availability is tested here, with no transit check as at the transfer station, so
    // any lost location with GNSS leads to stationLeftWithoutGnss.
    if (navigation.isGnssAvailable())
    {
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.Exit(context)");
      }
      context.getStateMachine().onExit(context);
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.Exit(context)");
      }
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.locationLost()");
      }
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.locationLost()");
      }
      // No beginTransition or relay action runs between the exit above and this setState.
      context.setState(EasyNavStates.stationLeftWithoutGnss);
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.Entry(context)");
      }
      // getStateMachine now returns stationLeftWithoutGnss, so its onEntry runs, not this state's.
      context.getStateMachine().onEntry(context);
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.Entry(context)");
      }
    }
    else
    {
      // Keeps the state without exit or entry: prev is saved, onLocationLost runs after
      // beginTransition, and finally restores prev even when the relay call throws.
      final NavigationState prev = context.getStateMachine();
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.locationLost()");
      }
      context.beginTransition();
      try
      {
        navigation.onLocationLost();
      }
      finally
      {
        if (context.isDebugEnabled())
        {
          context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.locationLost()");
        }
        context.setState(prev);
      }
    }
  }

  /**
   * A new location was set; move to the new position state.
   */
  @Override
  protected void setLocation(StateContext context)
  {
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("LEAVING STATE   : EasyNavMap.AtTransitStationWithoutGnss");
    }
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.Exit(context)");
    }
    // Exit is called on the current state before setState replaces it with newPosition. Entry
    // below then runs on the new state.
    context.getStateMachine().onExit(context);
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.Exit(context)");
    }
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.setLocation()");
    }
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.setLocation()");
    }
    // The switch to newPosition is unconditional; setLocation reads no relay condition in this
    // state.
    context.setState(EasyNavStates.newPosition);
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.Entry(context)");
    }
    context.getStateMachine().onEntry(context);
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.AtTransitStationWithoutGnss.Entry(context)");
    }
  }


  /**
   * Construct a state for the state machine.
   */
  AtTransitStationWithoutGnss(String name, int nr)
  {
    // Name and nr pass unchanged to DefaultState.
    super(name, nr);
  }

}
