/*
 * Reacts to events while walking towards a target by asking the NavigationEventRelay which case
 * applies, then staying, running relay actions in place, or moving to another state. External
 * moves run the current state's exit, then transitionTo, then onEntry on the new current state.
 * Internal ones capture the current state, call beginTransition, run relay actions in a try block
 * and hand the captured state back to transitionTo in finally, with no exit or entry.
 * defaultTransition, onArrival and onJourneyEnd only log, so those events leave this state
 * current. Debug lines go to context.getOutput() only when isDebugEnabled is true.
 */
package de.tormetra.navigation.state;

final class WalkingTowards extends DefaultState {
  WalkingTowards(final String name, final int ordinal) {
    super(name, ordinal);
  }

  /**
   * Entry action: the relay gets onStatusC first and then onWalkingTowards; WalkingWithoutGnss
   * starts its entry with the same onStatusC call.
   */
  @Override
  protected void onEntry(final StateContext context) {
    final NavigationEventRelay navigation = context.getNavigation();

    navigation.onStatusC();
    navigation.onWalkingTowards();
  }

  /**
   * Handled without leaving the state: only the transition is logged, and no exit or entry action
   * runs.
   */
  @Override
  protected void defaultTransition(final StateContext context) {
    if (context.isDebugEnabled()) context.getOutput().println("LEAVING STATE   : EasyNavMap.WalkingTowards");

    if (context.isDebugEnabled())
      context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingTowards.Default()");

    if (context.isDebugEnabled())
      context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingTowards.Default()");
  }

  /**
   * An arrival is absorbed here as well; WalkingTowards stays current and the relay is not called.
   */
  @Override
  protected void onArrival(final StateContext context) {
    if (context.isDebugEnabled()) context.getOutput().println("LEAVING STATE   : EasyNavMap.WalkingTowards");

    if (context.isDebugEnabled())
      context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingTowards.continueNavigation()");

    if (context.isDebugEnabled())
      context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingTowards.continueNavigation()");
  }

  // location
  @Override
  protected void locationLost(final StateContext context) {
    // Loss of location always hands over to walkingWithoutGnss, the same target
    // WalkingNearStationAfterArrival uses, with exit before and entry after transitionTo.
    if (context.isDebugEnabled()) context.getOutput().println("LEAVING STATE   : EasyNavMap.WalkingTowards");

    if (context.isDebugEnabled())
      context.getOutput().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingTowards.Exit(context)");
    context.getStateMachine().onExit(context);
    if (context.isDebugEnabled())
      context.getOutput().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingTowards.Exit(context)");

    if (context.isDebugEnabled())
      context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingTowards.locationLost()");

    if (context.isDebugEnabled())
      context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingTowards.locationLost()");
    context.transitionTo(EasyNavStates.walkingWithoutGnss);
    if (context.isDebugEnabled())
      context.getOutput().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingTowards.Entry(context)");
    context.getStateMachine().onEntry(context);
    if (context.isDebugEnabled())
      context.getOutput().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingTowards.Entry(context)");
  }

  /**
   * Nine branches are tested in order, and only the first true one runs. Four of them end with
   * this state still current: no location, isNearLastStation, isWalkingNearStation and
   * isPossiblyWalking. The order decides overlaps, e.g. a fix where isNearStation and isWalking
   * both hold goes to walkingNearStation.
   */
  @Override
  protected void setLocation(final StateContext context) {
    final NavigationEventRelay navigation = context.getNavigation();

    if (context.isDebugEnabled()) context.getOutput().println("LEAVING STATE   : EasyNavMap.WalkingTowards");

    if (!navigation.hasLocation()) {
      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");

      if (context.isDebugEnabled())
        context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");
    } else if (navigation.isWalkingTowardsPosition()) {
      // isWalkingTowardsPosition is tested before every station guard, so on the same fix it wins
      // over isNearLastStation, isTransferMissed or isNearStation and hands over to
      // driveSpeedWhileWalking.
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingTowards.Exit(context)");
      context.getStateMachine().onExit(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingTowards.Exit(context)");

      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");

      if (context.isDebugEnabled())
        context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");
      context.transitionTo(EasyNavStates.driveSpeedWhileWalking);
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingTowards.Entry(context)");
      context.getStateMachine().onEntry(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingTowards.Entry(context)");
    } else if (navigation.isNearLastStation()) {
      // Internal transition: the current state is saved before beginTransition and passed back to
      // transitionTo in finally. This leaves the machine in WalkingTowards even if finishBoarding
      // or updateState throws, and no exit or entry action runs.
      final NavigationState processingState = context.getStateMachine();

      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");

      context.beginTransition();

      try {
        navigation.finishBoarding();
        navigation.updateState();
      } finally {
        if (context.isDebugEnabled())
          context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");
        context.transitionTo(processingState);
      }
    } else if (navigation.isTransferMissed()) {
      // A missed transfer leaves the state. Exit runs first, then the relay handles the missed
      // transfer and updates, and only after that is walking entered.
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingTowards.Exit(context)");
      context.getStateMachine().onExit(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingTowards.Exit(context)");

      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");

      context.beginTransition();

      try {
        navigation.handleTransferMissed();
        navigation.updateState();
      } finally {
        if (context.isDebugEnabled())
          context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");
        // The target is set and its entry runs inside finally, so walking becomes current and is
        // entered even when handleTransferMissed or updateState throws. That exception still
        // propagates once the finally block completes.
        context.transitionTo(EasyNavStates.walking);
        if (context.isDebugEnabled())
          context.getOutput().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingTowards.Entry(context)");
        context.getStateMachine().onEntry(context);
        if (context.isDebugEnabled())
          context.getOutput().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingTowards.Entry(context)");
      }
    } else if (navigation.isNearStation()) {
      // Tested after isTransferMissed, so a missed transfer takes priority over being near a
      // station.
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingTowards.Exit(context)");
      context.getStateMachine().onExit(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingTowards.Exit(context)");

      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");

      if (context.isDebugEnabled())
        context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");
      context.transitionTo(EasyNavStates.walkingNearStation);
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingTowards.Entry(context)");
      context.getStateMachine().onEntry(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingTowards.Entry(context)");
    } else if (navigation.isWalking()) {
      // Leads to the same walking target as a missed transfer, but without any relay action
      // between exit and entry.
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingTowards.Exit(context)");
      context.getStateMachine().onExit(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingTowards.Exit(context)");

      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");

      if (context.isDebugEnabled())
        context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");
      context.transitionTo(EasyNavStates.walking);
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingTowards.Entry(context)");
      context.getStateMachine().onEntry(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingTowards.Entry(context)");
    } else if (navigation.isWalkingNearStation()) {
      // Walking near a station counts as part of this state here: only logging, no change of
      // state.
      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");

      if (context.isDebugEnabled())
        context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");
    } else if (navigation.isPossiblyWalking()) {
      // Same internal pattern as the isNearLastStation branch, with updateState as the only relay
      // action.
      final NavigationState processingState = context.getStateMachine();

      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");

      context.beginTransition();

      try {
        navigation.updateState();
      } finally {
        if (context.isDebugEnabled())
          context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");
        context.transitionTo(processingState);
      }
    } else {
      // Fallback when every guard is false: possiblyWalking takes over, with the usual
      // exit-then-entry order.
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingTowards.Exit(context)");
      context.getStateMachine().onExit(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingTowards.Exit(context)");

      if (context.isDebugEnabled())
        context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");

      if (context.isDebugEnabled())
        context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingTowards.setLocation()");
      context.transitionTo(EasyNavStates.possiblyWalking);
      if (context.isDebugEnabled())
        context.getOutput().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingTowards.Entry(context)");
      context.getStateMachine().onEntry(context);
      if (context.isDebugEnabled())
        context.getOutput().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingTowards.Entry(context)");
    }
  }

  /**
   * The journey-end event only logs; the state and the relay are left untouched.
   */
  @Override
  protected void onJourneyEnd(final StateContext context) {
    if (context.isDebugEnabled()) context.getOutput().println("LEAVING STATE   : EasyNavMap.WalkingTowards");

    if (context.isDebugEnabled())
      context.getOutput().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingTowards.stillWaitingForDeparture()");

    if (context.isDebugEnabled())
      context.getOutput().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingTowards.stillWaitingForDeparture()");
  }
}
