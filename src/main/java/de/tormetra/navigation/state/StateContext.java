package de.tormetra.navigation.state;

import java.io.PrintStream;

/**
 * Turns each public event into a call on the current NavigationState. The event name is kept in
 * mTransition for the duration of the call.
 */
public class StateContext extends statemap.FSMContext {

	/**
	 * transient: this field is left out of Java serialization, so a deserialized copy holds no
	 * relay.
	 */
	private transient NavigationEventRelay navigation;
	
	public StateContext(NavigationEventRelay navigation) {
		super(EasyNavStates.start);
		
		this.navigation = navigation;
	}

	@Override
	public void enterStartState() {
	}
	
	
	public void continueNavigation() {
		// mTransition is reset to "" only after a normal return. If the handler throws, mTransition
		// keeps the event name.
		mTransition = "continueNavigation";
		getStateMachine().onArrival(this);
		mTransition = "";
	}
	
	public void locationLost() {
		mTransition = "locationLost";
		getStateMachine().locationLost(this);
		mTransition = "";
	}
	
	/**
	 * This dispatches to onStationReached.
	 */
	public void poorLocation() {
		mTransition = "poorLocation";
		getStateMachine().onStationReached(this);
		mTransition = "";
	}
	
	public void setLocation() {
		mTransition = "setLocation";
		getStateMachine().setLocation(this);
		mTransition = "";
	}
	
	public void setSpeed() {
		mTransition = "setSpeed";
		getStateMachine().onPositionUpdate(this);
		mTransition = "";
	}
	
	public void startNavigation() {
		mTransition = "startNavigation";
		getStateMachine().onDeparture(this);
		mTransition = "";
	}
	
	public void startNavigationWithJourney() {
		mTransition = "startNavigationWithJourney";
		getStateMachine().onGnssLost(this);
		mTransition = "";
	}
	
	public void stillWaitingForDeparture() {
		mTransition = "stillWaitingForDeparture";
		getStateMachine().onJourneyEnd(this);
		mTransition = "";
	}
	
	public void stopNavigation() {
		mTransition = "stopNavigation";
		getStateMachine().onTimeout(this);
		mTransition = "";
	}
	

	public NavigationState getStateMachine() {

      // Throws StateUndefinedException rather than returning null when mState is null.
      if (mState == null)
        throw new statemap.StateUndefinedException();
		
		return (NavigationState) mState;
	}
	
	protected NavigationEventRelay getNavigation() {
		return navigation;
	}

	/** Turns the debug output on or off. */
	public void setActive(boolean active) {
		setDebugFlag(active);
	}

	public boolean isDebugEnabled() {
		return getDebugFlag();
	}

	public PrintStream getOutput() {
		return getDebugStream();
	}

	public PrintStream getLogger() {
		return getDebugStream();
	}

	public PrintStream getPrintStream() {
		return getDebugStream();
	}

	public PrintStream getLogStream() {
		return getDebugStream();
	}

	public PrintStream debugPrinter() {
		return getDebugStream();
	}

	public void beginTransition() {
		clearState();
	}

	public void enterTransition() {
		clearState();
	}

	public void initLocation() {
		clearState();
	}

	public void transitionTo(statemap.State state) {
		setState(state);
	}
}
