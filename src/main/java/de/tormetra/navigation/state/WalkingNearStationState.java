/*
 * Handles events while the walking-near-station state is current in the shared StateContext, and
 * picks the next state from NavigationEventRelay queries. setLocation is the main dispatcher. It
 * tests location, driving, pending transfer, destination, journey-off and boarding in that order,
 * and the first match wins. Full transitions run onExit on the current state, an optional action
 * block after beginTransition, setState, and then onEntry on the new state. A pending transfer
 * runs its actions but restores this same state without exit or entry, while onDeparture, the
 * no-location case and the boarding case change nothing.
 */
package de.tormetra.navigation.state;

final class WalkingNearStationState extends DefaultState {
  WalkingNearStationState(String declaringClass, int ordinal) {
    super(declaringClass, ordinal);
  }

  @Override
  protected void onEntry(StateContext controller) {
    NavigationEventRelay navigation = controller.getNavigation();
    navigation.onStatusB();
    navigation.onWalkingNearStation();
    navigation.onNearStationEntry();
    navigation.update();
  }

  @Override
  protected void onArrival(StateContext controller) {
    NavigationEventRelay navigation = controller.getNavigation();
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("LEAVING STATE   : EasyNavMap.WalkingNearStation");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingNearStation.Exit(context)");
    }
    controller.getStateMachine().onExit(controller);
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingNearStation.Exit(context)");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStation.continueNavigation()");
    }
    // beginTransition comes before the actions. If either action throws, the finally block still
    // sets and enters waitForDeparture, and the exception then propagates.
    controller.beginTransition();
    try {
      navigation.onJourneyOff();
      navigation.onWalkingNearStationEntry();
    }
    finally {
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStation.continueNavigation()");
      }
      controller.setState(EasyNavStates.waitForDeparture);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingNearStation.Entry(context)");
      }
      controller.getStateMachine().onEntry(controller);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingNearStation.Entry(context)");
      }
    }
  }

  @Override
  protected void locationLost(StateContext controller) {
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("LEAVING STATE   : EasyNavMap.WalkingNearStation");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingNearStation.Exit(context)");
    }
    controller.getStateMachine().onExit(controller);
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingNearStation.Exit(context)");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStation.locationLost()");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStation.locationLost()");
    }
    controller.setState(EasyNavStates.walkingWithoutGnss);
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingNearStation.Entry(context)");
    }
    controller.getStateMachine().onEntry(controller);
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingNearStation.Entry(context)");
    }
  }

  @Override
  protected void setLocation(StateContext controller) {
    NavigationEventRelay navigation = controller.getNavigation();
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("LEAVING STATE   : EasyNavMap.WalkingNearStation");
    }
    // Without a location none of the later queries run and the state stays unchanged.
    if (!navigation.hasLocation()) {
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStation.setLocation()");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStation.setLocation()");
      }
    }
    else if (navigation.isDriving()) {
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingNearStation.Exit(context)");
      }
      controller.getStateMachine().onExit(controller);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingNearStation.Exit(context)");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStation.setLocation()");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStation.setLocation()");
      }
      controller.setState(EasyNavStates.driveSpeedWhileWalking);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingNearStation.Entry(context)");
      }
      controller.getStateMachine().onEntry(controller);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingNearStation.Entry(context)");
      }
    }
    else if (navigation.isTransferPending()) {
      NavigationState back = controller.getStateMachine();
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStation.setLocation()");
      }
      controller.beginTransition();
      try {
        navigation.onTransferMissed();
        navigation.update();
      }
      finally {
        // Restoring in finally keeps the context in this state even if onTransferMissed or update
        // throws.
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStation.setLocation()");
        }
        controller.setState(back);
      }
    }
    else if (navigation.isDestinationReached()) {
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingNearStation.Exit(context)");
      }
      controller.getStateMachine().onExit(controller);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingNearStation.Exit(context)");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStation.setLocation()");
      }
      controller.beginTransition();
      try {
        navigation.onDestinationReached();
      }
      finally {
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStation.setLocation()");
        }
        controller.setState(EasyNavStates.destinationReached);
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingNearStation.Entry(context)");
        }
        controller.getStateMachine().onEntry(controller);
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingNearStation.Entry(context)");
        }
      }
    }
    else if (navigation.isJourneyOff()) {
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingNearStation.Exit(context)");
      }
      controller.getStateMachine().onExit(controller);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingNearStation.Exit(context)");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStation.setLocation()");
      }
      controller.beginTransition();
      try {
        navigation.onJourneyOff();
        navigation.onWalkingNearStationEntry();
      }
      finally {
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStation.setLocation()");
        }
        controller.setState(EasyNavStates.boarding);
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingNearStation.Entry(context)");
        }
        controller.getStateMachine().onEntry(controller);
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingNearStation.Entry(context)");
        }
      }
    }
    else if (navigation.isBoarding()) {
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStation.setLocation()");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStation.setLocation()");
      }
    }
    else {
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.WalkingNearStation.Exit(context)");
      }
      controller.getStateMachine().onExit(controller);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("AFTER EXIT      : EasyNavMap.EasyNavMap.WalkingNearStation.Exit(context)");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStation.setLocation()");
      }
      controller.beginTransition();
      try {
        navigation.onWalkingNoGnss();
      }
      finally {
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStation.setLocation()");
        }
        controller.setState(EasyNavStates.possiblyWalking);
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.WalkingNearStation.Entry(context)");
        }
        controller.getStateMachine().onEntry(controller);
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.WalkingNearStation.Entry(context)");
        }
      }
    }
  }

  @Override
  protected void onDeparture(StateContext controller) {
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("LEAVING STATE   : EasyNavMap.WalkingNearStation");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.WalkingNearStation.stillWaitingForDeparture()");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.WalkingNearStation.stillWaitingForDeparture()");
    }
  }
}
