/*
 * Handles location events for the state entered near a station after arrival, picking the next
 * navigation state from guard queries on the NavigationEventRelay taken from the StateContext.
 * Every change of state follows the same order. First the current state's exit action runs through
 * context.getStateMachine().onExit. Then context.transitionTo sets the target, and onEntry is
 * called on whatever getStateMachine now returns, so the target's entry action runs. Branches that
 * keep this state call neither exit nor entry and only log. Logging goes to context.getOutput()
 * only when isDebugEnabled is true, so tracing never changes which state is chosen.
 */
package de.tormetra.navigation.state;

final class WalkingNearStationAfterArrival extends DefaultState {
  WalkingNearStationAfterArrival(final String name, final int ordinal) {
    super(name, ordinal);
  }

  /**
   * Entry action: the relay is told about the arrival near a station, then about entering that
   * area, and is then asked to update its state, in that fixed order.
   */
  @Override
  protected void onEntry(final StateContext context) {
    final NavigationEventRelay navigation = context.getNavigation();

    navigation.onWalkingNearStationAfterArrival();
    navigation.onWalkingNearStationEntered();
    navigation.updateState();
  }

  // location
  @Override
  protected void locationLost(final StateContext context) {
    // Losing the location always leaves this state for walkingWithoutGnss, with no guard checked.
    // Exit runs before transitionTo, so it still acts on this state, while entry runs after it and
    // so acts on walkingWithoutGnss.
    if (context.isDebugEnabled()) context.getOutput().println("LEAVING STATE   : EasyNavMap.WalkingNearStationAfterArrival");

    if (context.isDebugEnabled())
      context.getOutput().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Exit(context)");
    context.getStateMachine().onExit(context);
    if (context.isDebugEnabled())
      context.getOutput().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Exit(context)");

    if (context.isDebugEnabled())
      context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.locationLost()");

    if (context.isDebugEnabled())
      context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.locationLost()");
    context.transitionTo(EasyNavStates.walkingWithoutGnss);
    if (context.isDebugEnabled())
      context.getOutput().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Entry(context)");
    // getStateMachine() is asked again after transitionTo, so this call reaches the new state
    // rather than this one. Reusing a reference taken before the transition would rerun this
    // state's own entry.
    context.getStateMachine().onEntry(context);
    if (context.isDebugEnabled())
      context.getOutput().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Entry(context)");
  }

  /**
   * Guards are checked in order and the first true one wins, so a later guard matters only when
   * all earlier ones are false. For example, a fix where isNewPosition and isWalking are both true
   * keeps this state, because isNewPosition is tested first.
   */
  @Override
  protected void setLocation(final StateContext context) {
    final NavigationEventRelay navigation = context.getNavigation();

    if (context.isDebugEnabled()) context.getOutput().println("LEAVING STATE   : EasyNavMap.WalkingNearStationAfterArrival");

    // Without a location nothing changes: this state stays current and neither exit nor entry
    // runs.
    if (!navigation.hasLocation()) {
      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.setLocation()");

      if (context.isDebugEnabled())
        context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.setLocation()");
    } else if (navigation.isArrivedAtDestination()) {
      // Arrival at the destination is tested before any walking guard, so it takes priority over
      // them and hands over to destinationReached.
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Exit(context)");
      context.getStateMachine().onExit(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Exit(context)");

      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.setLocation()");

      if (context.isDebugEnabled())
        context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.setLocation()");
      context.transitionTo(EasyNavStates.destinationReached);
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Entry(context)");
      context.getStateMachine().onEntry(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Entry(context)");
    } else if (navigation.isNewPosition()) {
      // A new position on its own is absorbed by this state; only the transition is logged.
      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.setLocation()");

      if (context.isDebugEnabled())
        context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.setLocation()");
    } else if (navigation.isWalking()) {
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Exit(context)");
      context.getStateMachine().onExit(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Exit(context)");

      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.setLocation()");

      if (context.isDebugEnabled())
        context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.setLocation()");
      context.transitionTo(EasyNavStates.walking);
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Entry(context)");
      context.getStateMachine().onEntry(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Entry(context)");
    } else if (navigation.isWalkingNearStation()) {
      // Reached only when isWalking is false, so a fix for which both walking guards are true goes
      // to walking instead of walkingTowards.
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Exit(context)");
      context.getStateMachine().onExit(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Exit(context)");

      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.setLocation()");

      if (context.isDebugEnabled())
        context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.setLocation()");
      context.transitionTo(EasyNavStates.walkingTowards);
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Entry(context)");
      context.getStateMachine().onEntry(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Entry(context)");
    } else {
      // Fallback when no guard holds, such as a fix that is neither new nor walking of either
      // kind; possiblyWalking takes over.
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Exit(context)");
      context.getStateMachine().onExit(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Exit(context)");

      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.setLocation()");

      if (context.isDebugEnabled())
        context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.setLocation()");
      context.transitionTo(EasyNavStates.possiblyWalking);
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Entry(context)");
      context.getStateMachine().onEntry(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingNearStationAfterArrival.Entry(context)");
    }
  }
}
