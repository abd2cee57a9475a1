/*
 * Drives the boarding state. Entry announces boarding through the relay. The default transition
 * moves on to waitForDeparture by running this state's exit, then setState, then the new state's
 * entry. Only these two handlers are overridden; other events use DefaultState's handling.
 */
package de.tormetra.navigation.state;

final class Boarding extends DefaultState
{

  /**
   * Do entry logic.
   */
  @Override
  protected void onEntry(StateContext context)
  {
    // Entry sends three relay notifications in order and changes no state.
    final NavigationEventRelay navigation = context.getNavigation();
    navigation.onBoarding();
    navigation.onBoardingAccepted();
    navigation.notifyStationReached();
  }

  /**
   * Handle the default transition, moving on to wait for departure.
   */
  @Override
  protected void defaultTransition(StateContext context)
  {
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("LEAVING STATE   : EasyNavMap.Boarding");
    }
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("BEFORE EXIT     : EasyNavMap.EasyNavMap.Boarding.Exit(context)");
    }
    // The move is unconditional and has no beginTransition or relay action; exit runs here while
    // getStateMachine still returns this state.
    context.getStateMachine().onExit(context);
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("AFTER EXIT      : EasyNavMap.EasyNavMap.Boarding.Exit(context)");
    }
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("ENTER TRANSITION: EasyNavMap.EasyNavMap.Boarding.Default()");
    }
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("EXIT TRANSITION : EasyNavMap.EasyNavMap.Boarding.Default()");
    }
    context.setState(EasyNavStates.waitForDeparture);
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("BEFORE ENTRY    : EasyNavMap.EasyNavMap.Boarding.Entry(context)");
    }
    context.getStateMachine().onEntry(context);
    if (context.isDebugEnabled())
    {
      context.getDebugStream().println("AFTER ENTRY     : EasyNavMap.EasyNavMap.Boarding.Entry(context)");
    }
  }


  /**
   * Construct a state for the state machine.
   */
  Boarding(String name, int nr)
  {
    // Name and nr pass unchanged to DefaultState.
    super(name, nr);
  }

}
