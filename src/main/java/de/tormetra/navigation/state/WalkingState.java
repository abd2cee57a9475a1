/*
 * Handles events while the walking state is current in the shared StateContext. setLocation picks
 * the next step from NavigationEventRelay queries taken in a fixed order, with walkingTowards as
 * the fallback. Three of its cases run actions and keep this state, and two do nothing. A lost
 * location always goes to walkingWithoutGnss. The default transition, arrival, position-update and
 * departure events only print trace lines. Full transitions run onExit, optional actions after
 * beginTransition, setState and the new state's onEntry, in that order.
 */
package de.tormetra.navigation.state;

final class WalkingState extends DefaultState {
  WalkingState(String declaringClass, int ordinal) {
    super(declaringClass, ordinal);
  }

  @Override
  protected void onEntry(StateContext controller) {
    NavigationEventRelay navigation = controller.getNavigation();
    navigation.onStatusB();
    navigation.onWalking();
    navigation.update();
  }

  @Override
  protected void defaultTransition(StateContext controller) {
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("LEAVING STATE   : EasyNavMap.Walking");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Walking.Default()");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Walking.Default()");
    }
  }

  @Override
  protected void onArrival(StateContext controller) {
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("LEAVING STATE   : EasyNavMap.Walking");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Walking.continueNavigation()");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Walking.continueNavigation()");
    }
  }

  @Override
  protected void locationLost(StateContext controller) {
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("LEAVING STATE   : EasyNavMap.Walking");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Walking.Exit(context)");
    }
    controller.getStateMachine().onExit(controller);
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Walking.Exit(context)");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Walking.locationLost()");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Walking.locationLost()");
    }
    controller.setState(EasyNavStates.walkingWithoutGnss);
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Walking.Entry(context)");
    }
    controller.getStateMachine().onEntry(controller);
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Walking.Entry(context)");
    }
  }

  @Override
  protected void setLocation(StateContext controller) {
    NavigationEventRelay navigation = controller.getNavigation();
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("LEAVING STATE   : EasyNavMap.Walking");
    }
    // Without a location none of the later queries are asked and the state stays unchanged.
    if (!navigation.hasLocation()) {
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Walking.setLocation()");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Walking.setLocation()");
      }
    }
    else if (navigation.isDriving()) {
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Walking.Exit(context)");
      }
      controller.getStateMachine().onExit(controller);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Walking.Exit(context)");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Walking.setLocation()");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Walking.setLocation()");
      }
      controller.setState(EasyNavStates.driveSpeedWhileWalking);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Walking.Entry(context)");
      }
      controller.getStateMachine().onEntry(controller);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Walking.Entry(context)");
      }
    }
    else if (navigation.isTransferPending()) {
      NavigationState back = controller.getStateMachine();
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Walking.setLocation()");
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
          controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Walking.setLocation()");
        }
        controller.setState(back);
      }
    }
    else if (navigation.isDestinationReached()) {
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Walking.Exit(context)");
      }
      controller.getStateMachine().onExit(controller);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Walking.Exit(context)");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Walking.setLocation()");
      }
      controller.beginTransition();
      try {
        navigation.onDestinationReached();
      }
      finally {
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Walking.setLocation()");
        }
        controller.setState(EasyNavStates.destinationReached);
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Walking.Entry(context)");
        }
        controller.getStateMachine().onEntry(controller);
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Walking.Entry(context)");
        }
      }
    }
    else if (navigation.isBoarding() && navigation.hasArrivalStop()) {
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Walking.Exit(context)");
      }
      controller.getStateMachine().onExit(controller);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Walking.Exit(context)");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Walking.setLocation()");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Walking.setLocation()");
      }
      controller.setState(EasyNavStates.walkingNearStation);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Walking.Entry(context)");
      }
      controller.getStateMachine().onEntry(controller);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Walking.Entry(context)");
      }
    }
    else if (navigation.isJourneyOff()) {
      // Journey off is handled in place: onJourneyOff and update() run and this state is kept.
      // WalkingNearStationState instead leaves for boarding under the same test.
      NavigationState back = controller.getStateMachine();
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Walking.setLocation()");
      }
      controller.beginTransition();
      try {
        navigation.onJourneyOff();
        navigation.update();
      }
      finally {
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Walking.setLocation()");
        }
        controller.setState(back);
      }
    }
    else if (navigation.isJourneyWithoutGnss()) {
      // A journey without GNSS is resumed in place with onJourneyResume and update(). The saved
      // state is restored in finally, without exit or entry.
      NavigationState back = controller.getStateMachine();
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Walking.setLocation()");
      }
      controller.beginTransition();
      try {
        navigation.onJourneyResume();
        navigation.update();
      }
      finally {
        if (controller.isDebugEnabled()) {
          controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Walking.setLocation()");
        }
        controller.setState(back);
      }
    }
    else if (navigation.isBoardingTimeout()) {
      // A boarding timeout is consumed with no action. This stops the fallback below from moving
      // to walkingTowards.
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Walking.setLocation()");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Walking.setLocation()");
      }
    }
    else {
      // Every fix that passed all the tests above moves to walkingTowards with no action between
      // exit and entry.
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Walking.Exit(context)");
      }
      controller.getStateMachine().onExit(controller);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Walking.Exit(context)");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Walking.setLocation()");
      }
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Walking.setLocation()");
      }
      controller.setState(EasyNavStates.walkingTowards);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Walking.Entry(context)");
      }
      controller.getStateMachine().onEntry(controller);
      if (controller.isDebugEnabled()) {
        controller.debugPrinter().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Walking.Entry(context)");
      }
    }
  }

  @Override
  protected void onPositionUpdate(StateContext controller) {
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("LEAVING STATE   : EasyNavMap.Walking");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Walking.setSpeed()");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Walking.setSpeed()");
    }
  }

  @Override
  protected void onDeparture(StateContext controller) {
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("LEAVING STATE   : EasyNavMap.Walking");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Walking.stillWaitingForDeparture()");
    }
    if (controller.isDebugEnabled()) {
      controller.debugPrinter().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Walking.stillWaitingForDeparture()");
    }
  }
}
