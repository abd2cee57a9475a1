/*
 * Drives one state of a navigation state machine: a transfer stop reached while GNSS is missing.
 * Handlers read conditions and send notifications through the NavigationEventRelay held by the
 * shared StateContext. A state change runs onExit on the current state, then setState to the
 * target, then onEntry on the object getStateMachine now returns. When the lost-location handler
 * keeps the state, it saves the current state, calls beginTransition, runs the relay action and
 * restores the saved state in a finally block. Debug lines print only while isDebugEnabled is
 * true.
 */
package de.tormetra.navigation.state;

/**
 * Station state handled without GNSS. Any new location moves to newPosition; a lost location
 * leaves this state only when GNSS is available, otherwise the state is kept.
 */
final class AtTransferStationWithoutGnss extends DefaultState
{

  /**
   * Do entry logic.
   */
  @Override
  protected void onEntry(StateContext context)
  {
    // Entry only sends these relay notifications, in this order; it reads no condition and changes
    // no state.
    final NavigationEventRelay navigation = context.getNavigation();
    navigation.onStatusC();
    navigation.onAtTransferStationWithoutGnss();
    navigation.onAtTransferStation();
    navigation.onJourneyStarted();
    navigation.onRouteUpdated();
    navigation.notifyTransfer();
  }

  /**
   * Handle the default transition, staying in this state.
   */
  @Override
  protected void defaultTransition(StateContext context)
  {
    // Only debug output runs here: no exit, entry, relay call or setState, so the machine stays in
    // this state.
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("LEAVING STATE   : EasyNavMap.AtTransferStationWithoutGnss");
    }
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.Default()");
    }
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.Default()");
    }
  }

  /**
   * Handle a lost location, depending on GNSS availability and transit.
   */
  @Override
  protected void locationLost(StateContext context)
  {
    final NavigationEventRelay navigation = context.getNavigation();
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("LEAVING STATE   : EasyNavMap.AtTransferStationWithoutGnss");
    }
    // This combined check must come before the GNSS-only branch; with the order swapped, GNSS plus
    // transit would always reach stationLeftWithoutGnss and walkingWithoutGnss would never be
    // chosen.
    if (navigation.isGnssAvailable() && navigation.isInTransit())
    {
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.Exit(context)");
      }
      // getStateMachine still returns this state here, so exit runs on it; after the setState
      // below, the same call returns walkingWithoutGnss and onEntry runs on that state.
      context.getStateMachine().onExit(context);
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.Exit(context)");
      }
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.locationLost()");
      }
      context.beginTransition();
      try
      {
        navigation.onLocationLostAtTransfer();
      }
      finally
      {
        if (context.isDebugEnabled())
        {
          context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.locationLost()");
        }
        // Because setState and entry sit in finally, a failing onLocationLostAtTransfer still
        // leaves the machine in walkingWithoutGnss with its entry run before the exception
        // propagates.
        context.setState(EasyNavStates.walkingWithoutGnss);
        if (context.isDebugEnabled())
        {
          context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.Entry(context)");
        }
        context.getStateMachine().onEntry(context);
        if (context.isDebugEnabled())
        {
          context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.Entry(context)");
        }
      }
    }
    else if (navigation.isGnssAvailable())
    {
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.Exit(context)");
      }
      // Example: GNSS available but not in transit leads here; the state changes to
      // stationLeftWithoutGnss with no beginTransition and no relay action between exit and entry.
      context.getStateMachine().onExit(context);
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.Exit(context)");
      }
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.locationLost()");
      }
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.locationLost()");
      }
      context.setState(EasyNavStates.stationLeftWithoutGnss);
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.Entry(context)");
      }
      context.getStateMachine().onEntry(context);
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.Entry(context)");
      }
    }
    else
    {
      // Without GNSS the state is kept: prev is saved before beginTransition and restored in
      // finally, onLocationLost is the only relay call, and neither exit nor entry runs.
      final NavigationState prev = context.getStateMachine();
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.locationLost()");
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
          context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.locationLost()");
        }
        // This runs even if onLocationLost throws, so the exception leaves with this state
        // current.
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
      context.getDebugStream().println("LEAVING STATE   : EasyNavMap.AtTransferStationWithoutGnss");
    }
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.Exit(context)");
    }
    // A new location reaches this point without any condition or relay call; only the exit,
    // setState and entry steps run.
    context.getStateMachine().onExit(context);
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.Exit(context)");
    }
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.setLocation()");
    }
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.setLocation()");
    }
    context.setState(EasyNavStates.newPosition);
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.Entry(context)");
    }
    context.getStateMachine().onEntry(context);
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.AtTransferStationWithoutGnss.Entry(context)");
    }
  }


  /**
   * Construct a state for the state machine.
   */
  AtTransferStationWithoutGnss(String name, int nr)
  {
    // Name and nr go unchanged to DefaultState.
    super(name, nr);
  }

}
