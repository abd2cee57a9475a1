/*
 * Drives the state that checks for departure from a stop. Entry notifies through the relay, and an
 * arrival continues navigation and moves to waitForDepartureAfterBoarding. Each new location is
 * tested in a fixed order: it moves to stationLeft, keeps the state while waiting for GNSS, or
 * does nothing. A journey end continues navigation and keeps this state. State changes run exit on
 * the current state, then setState, then entry on the new one, and the relay calls are wrapped in
 * beginTransition with the resulting state set in a finally block.
 */
package de.tormetra.navigation.state;

final class CheckDeparture extends DefaultState
{

  /**
   * Do entry logic.
   */
  @Override
  protected void onEntry(StateContext context)
  {
    // Entry only sends onCheckDeparture and then notifyDeparture; it reads no condition and leaves
    // the state unchanged.
    final NavigationEventRelay navigation = context.getNavigation();
    navigation.onCheckDeparture();
    navigation.notifyDeparture();
  }

  /**
   * Continue navigation and wait for departure after boarding.
   */
  @Override
  protected void onArrival(StateContext context)
  {
    final NavigationEventRelay navigation = context.getNavigation();
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("LEAVING STATE   : EasyNavMap.CheckDeparture");
    }
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.CheckDeparture.Exit(context)");
    }
    // Exit runs on this state, since getStateMachine has not yet been switched.
    context.getStateMachine().onExit(context);
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.CheckDeparture.Exit(context)");
    }
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckDeparture.continueNavigation()");
    }
    // onContinueNavigation runs between exit and the state change; because setState and entry sit
    // in finally, the machine still reaches waitForDepartureAfterBoarding if that call throws.
    context.beginTransition();
    try
    {
      navigation.onContinueNavigation();
    }
    finally
    {
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckDeparture.continueNavigation()");
      }
      // After setState, getStateMachine returns waitForDepartureAfterBoarding, so the onEntry
      // below runs that state's entry, not CheckDeparture's.
      context.setState(EasyNavStates.waitForDepartureAfterBoarding);
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.CheckDeparture.Entry(context)");
      }
      context.getStateMachine().onEntry(context);
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.CheckDeparture.Entry(context)");
      }
    }
  }

  /**
   * A new location was set; check whether the departure has started.
   */
  @Override
  protected void setLocation(StateContext context)
  {
    final NavigationEventRelay navigation = context.getNavigation();
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("LEAVING STATE   : EasyNavMap.CheckDeparture");
    }
    // Leaving the stop is checked first. A missing location fix leads to the same action and
    // target, so either condition leads to stationLeft via onDepartureStarted.
    if (navigation.hasDeparted())
    {
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.CheckDeparture.Exit(context)");
      }
      // If onExit throws here, setState is never reached and the current state stays in place.
      context.getStateMachine().onExit(context);
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.CheckDeparture.Exit(context)");
      }
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckDeparture.setLocation()");
      }
      context.beginTransition();
      try
      {
        navigation.onDepartureStarted();
      }
      finally
      {
        if (context.isDebugEnabled())
        {
          context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckDeparture.setLocation()");
        }
        // setState sits in finally, so a failing onDepartureStarted still ends in stationLeft with
        // its entry run.
        context.setState(EasyNavStates.stationLeft);
        if (context.isDebugEnabled())
        {
          context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.CheckDeparture.Entry(context)");
        }
        context.getStateMachine().onEntry(context);
        if (context.isDebugEnabled())
        {
          context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.CheckDeparture.Entry(context)");
        }
      }
    }
    else if (!navigation.hasLocationFix())
    {
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.CheckDeparture.Exit(context)");
      }
      // Example: hasDeparted false and hasLocationFix false reach this branch, which repeats the
      // departed branch step for step.
      context.getStateMachine().onExit(context);
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.CheckDeparture.Exit(context)");
      }
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckDeparture.setLocation()");
      }
      context.beginTransition();
      try
      {
        navigation.onDepartureStarted();
      }
      finally
      {
        if (context.isDebugEnabled())
        {
          context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckDeparture.setLocation()");
        }
        context.setState(EasyNavStates.stationLeft);
        if (context.isDebugEnabled())
        {
          context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.CheckDeparture.Entry(context)");
        }
        context.getStateMachine().onEntry(context);
        if (context.isDebugEnabled())
        {
          context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.CheckDeparture.Entry(context)");
        }
      }
    }
    else if (navigation.isWaitingForGnss())
    {
      // Reached only when a fix exists and the stop is not left. Waiting for GNSS
      // keeps the state: prev is restored in finally, and no exit or entry runs.
      final NavigationState prev = context.getStateMachine();
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckDeparture.setLocation()");
      }
      context.beginTransition();
      try
      {
        // If this call throws, the finally still restores prev before the exception leaves
        // setLocation.
        navigation.onWaitingWithoutGnss();
      }
      finally
      {
        if (context.isDebugEnabled())
        {
          context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckDeparture.setLocation()");
        }
        context.setState(prev);
      }
    }
    else
    {
      // Example: hasDeparted false, hasLocationFix true and isWaitingForGnss false end here; only
      // debug output runs, with no relay call, exit, entry or state change.
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckDeparture.setLocation()");
      }
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckDeparture.setLocation()");
      }
    }
  }

  /**
   * Still waiting for departure; continue navigation in this state.
   */
  @Override
  protected void onJourneyEnd(StateContext context)
  {
    final NavigationEventRelay navigation = context.getNavigation();
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("LEAVING STATE   : EasyNavMap.CheckDeparture");
    }
    // A journey end does not leave this state: prev is saved before beginTransition and restored
    // in finally, so no exit or entry runs and onContinueNavigation is the only relay call.
    final NavigationState prev = context.getStateMachine();
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.CheckDeparture.stillWaitingForDeparture()");
    }
    context.beginTransition();
    try
    {
      navigation.onContinueNavigation();
    }
    finally
    {
      if (context.isDebugEnabled())
      {
        context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.CheckDeparture.stillWaitingForDeparture()");
      }
      // prev is restored even when onContinueNavigation throws, so the exception propagates with
      // this state still current.
      context.setState(prev);
    }
  }


  /**
   * Construct a state for the state machine.
   */
  CheckDeparture(String name, int nr)
  {
    // Name and nr pass unchanged to DefaultState.
    super(name, nr);
  }

}
