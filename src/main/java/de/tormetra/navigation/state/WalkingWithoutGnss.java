/*
 * Drives the state that other states enter when their location is lost; its location events mostly
 * decide whether to stay or hand over. Any new location always leads to newWalkPosition. An
 * arrival, or a lost location while the relay reports waiting for departure, stops and finishes
 * this walking mode through the relay and moves to waitForDepartureWithoutGnss. Moves follow the
 * exit, transitionTo, onEntry order, while defaultTransition and onJourneyEnd only log.
 */
package de.tormetra.navigation.state;

final class WalkingWithoutGnss extends DefaultState {
  WalkingWithoutGnss(final String name, final int ordinal) {
    super(name, ordinal);
  }

  /**
   * Entry action: onStatusC then onWalkingWithoutGnss, the same shape as WalkingTowards' entry
   * with a different second call.
   */
  @Override
  protected void onEntry(final StateContext context) {
    final NavigationEventRelay navigation = context.getNavigation();

    navigation.onStatusC();
    navigation.onWalkingWithoutGnss();
  }

  @Override
  protected void defaultTransition(final StateContext context) {
    if (context.isDebugEnabled()) context.getOutput().println("LEAVING STATE   : EasyNavMap.WalkingWithoutGnss");

    if (context.isDebugEnabled())
      context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutGnss.Default()");

    if (context.isDebugEnabled())
      context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutGnss.Default()");
  }

  /**
   * Unlike WalkingTowards, an arrival leaves this state. Exit runs first, then stop and done are
   * sent to the relay inside a try block. The finally block still switches to
   * waitForDepartureWithoutGnss and runs its entry if either relay call throws.
   */
  @Override
  protected void onArrival(final StateContext context) {
    final NavigationEventRelay navigation = context.getNavigation();

    if (context.isDebugEnabled()) context.getOutput().println("LEAVING STATE   : EasyNavMap.WalkingWithoutGnss");

    if (context.isDebugEnabled())
      context.getOutput().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingWithoutGnss.Exit(context)");
    context.getStateMachine().onExit(context);
    if (context.isDebugEnabled())
      context.getOutput().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingWithoutGnss.Exit(context)");

    if (context.isDebugEnabled())
      context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutGnss.continueNavigation()");

    context.beginTransition();

    try {
      navigation.onWalkingWithoutGnssStop();
      navigation.onWalkingWithoutGnssDone();
    } finally {
      if (context.isDebugEnabled())
        context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutGnss.continueNavigation()");
      context.transitionTo(EasyNavStates.waitForDepartureWithoutGnss);
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingWithoutGnss.Entry(context)");
      context.getStateMachine().onEntry(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingWithoutGnss.Entry(context)");
    }
  }

  // location
  @Override
  protected void locationLost(final StateContext context) {
    // A further loss of location is not a fixed hand-over here. With no location, or when the
    // relay is not waiting for departure, this state stays current and only logs.
    final NavigationEventRelay navigation = context.getNavigation();

    if (context.isDebugEnabled()) context.getOutput().println("LEAVING STATE   : EasyNavMap.WalkingWithoutGnss");

    if (!navigation.hasLocation()) {
      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutGnss.locationLost()");

      if (context.isDebugEnabled())
        context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutGnss.locationLost()");
    } else if (navigation.isWaitingForDeparture()) {
      // Waiting for departure ends this mode with the same exit, the same stop and done calls, and
      // the same target as onArrival.
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingWithoutGnss.Exit(context)");
      context.getStateMachine().onExit(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingWithoutGnss.Exit(context)");

      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutGnss.locationLost()");

      context.beginTransition();

      try {
        navigation.onWalkingWithoutGnssStop();
        navigation.onWalkingWithoutGnssDone();
      } finally {
        if (context.isDebugEnabled())
          context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutGnss.locationLost()");
        context.transitionTo(EasyNavStates.waitForDepartureWithoutGnss);
        if (context.isDebugEnabled())
          context.getOutput().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingWithoutGnss.Entry(context)");
        context.getStateMachine().onEntry(context);
        if (context.isDebugEnabled())
          context.getOutput().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingWithoutGnss.Entry(context)");
      }
    } else {
      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutGnss.locationLost()");

      if (context.isDebugEnabled())
        context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutGnss.locationLost()");
    }
  }

  @Override
  protected void setLocation(final StateContext context) {
    // Any location update leaves this state for newWalkPosition. No guard is checked, so
    // hasLocation is not consulted before exit and entry run.
    if (context.isDebugEnabled()) context.getOutput().println("LEAVING STATE   : EasyNavMap.WalkingWithoutGnss");

    if (context.isDebugEnabled())
      context.getOutput().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingWithoutGnss.Exit(context)");
    context.getStateMachine().onExit(context);
    if (context.isDebugEnabled())
      context.getOutput().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingWithoutGnss.Exit(context)");

    if (context.isDebugEnabled())
      context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutGnss.setLocation()");

    if (context.isDebugEnabled())
      context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutGnss.setLocation()");
    context.transitionTo(EasyNavStates.newWalkPosition);
    if (context.isDebugEnabled())
      context.getOutput().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingWithoutGnss.Entry(context)");
    context.getStateMachine().onEntry(context);
    if (context.isDebugEnabled())
      context.getOutput().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingWithoutGnss.Entry(context)");
  }

  @Override
  protected void onJourneyEnd(final StateContext context) {
    // The journey-end event only logs; nothing is sent to the relay and the state stays current.
    if (context.isDebugEnabled()) context.getOutput().println("LEAVING STATE   : EasyNavMap.WalkingWithoutGnss");

    if (context.isDebugEnabled())
      context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingWithoutGnss.stillWaitingForDeparture()");

    if (context.isDebugEnabled())
      context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingWithoutGnss.stillWaitingForDeparture()");
  }
}
