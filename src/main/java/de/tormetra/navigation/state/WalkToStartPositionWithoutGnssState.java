/*
 * Reacts to events while this walk-to-start-without-GNSS state is current in the shared
 * StateContext. Entry fires three relay notifications. Any location fix moves on to
 * walkToStartPosition. A lost location moves to waitForDepartureWithoutGnss when the relay reports
 * the start reached; otherwise the state stays put and the position is reset. Each change of state
 * runs onExit on the current state, then setState, then onEntry on the state the context now
 * holds. The stay-put case skips exit and entry, and debug lines print only when isDebugEnabled()
 * is true.
 */
package de.tormetra.navigation.state;

final class WalkToStartPositionWithoutGnssState extends DefaultState {
  WalkToStartPositionWithoutGnssState(String declaringClass, int ordinal) {
    super(declaringClass, ordinal);
  }

  @Override
  protected void onEntry(StateContext controller) {
    NavigationEventRelay navigation = controller.getNavigation();
    navigation.onStatusD();
    navigation.onWalkToStartPositionWithoutGnss();
    navigation.notifyWalkToStart();
  }

  @Override
  protected void defaultTransition(StateContext controller) {
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("LEAVING STATE   : EasyNavMap.WalkToStartPositionWithoutGnss");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.Default()");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.Default()");
    }
  }

  @Override
  protected void locationLost(StateContext controller) {
    NavigationEventRelay navigation = controller.getNavigation();
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("LEAVING STATE   : EasyNavMap.WalkToStartPositionWithoutGnss");
    }
    if (navigation.hasReachedStart()) {
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.Exit(context)");
      }
      // Exit runs on the current state before setState, so it is this state's exit hook that
      // fires, while the context still holds this state.
      controller.getStateMachine().onExit(controller);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.Exit(context)");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.locationLost()");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.locationLost()");
      }
      controller.setState(EasyNavStates.waitForDepartureWithoutGnss);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.Entry(context)");
      }
      // Entry runs on the state the context holds after setState, so the entry hooks of
      // waitForDepartureWithoutGnss fire, not this state's.
      controller.getStateMachine().onEntry(controller);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.Entry(context)");
      }
    }
    else {
      // Saved so the finally block can put this same state back after beginTransition. No exit or
      // entry runs, so the notifications in onEntry are not repeated.
      NavigationState back = controller.getStateMachine();
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.locationLost()");
      }
      controller.beginTransition();
      try {
        navigation.resetPosition();
      }
      finally {
        // Restoring in finally returns the context to the saved state even if resetPosition
        // throws; the exception then propagates.
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.locationLost()");
        }
        controller.setState(back);
      }
    }
  }

  @Override
  protected void setLocation(StateContext controller) {
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("LEAVING STATE   : EasyNavMap.WalkToStartPositionWithoutGnss");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.Exit(context)");
    }
    controller.getStateMachine().onExit(controller);
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.Exit(context)");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.setLocation()");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.setLocation()");
    }
    controller.setState(EasyNavStates.walkToStartPosition);
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.Entry(context)");
    }
    controller.getStateMachine().onEntry(controller);
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkToStartPositionWithoutGnss.Entry(context)");
    }
  }
}
