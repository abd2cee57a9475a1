package de.tormetra.navigation.state;

/**
 * Turns each public event into a call on the current NavigationState. The event name is kept in c
 * for the duration of the call.
 */
public class StateContext extends e.a_2 {

	/**
	 * transient: this field is left out of Java serialization, so a deserialized copy holds no
	 * relay.
	 */
	private transient NavigationEventRelay navigation;
	
	public StateContext(NavigationEventRelay navigation) {
		super(EasyNavStates.start);
		
		this.navigation = navigation;
	}
	
	
	public void continueNavigation() {
		// c is reset to "" only after a normal return. If the handler throws, c keeps the event
		// name.
		c = "continueNavigation";
		getStateMachine().onArrival((StateContext)this);
		c = "";
	}
	
	public void locationLost() {
		c = "locationLost";
		getStateMachine().locationLost((StateContext)this);
		c = "";
	}
	
	/**
	 * This dispatches to onStationReached.
	 */
	public void poorLocation() {
		c = "poorLocation";
		getStateMachine().onStationReached((StateContext)this);
		c = "";
	}
	
	public void setLocation() {
		c = "setLocation";
		getStateMachine().setLocation((StateContext)this);
		c = "";
	}
	
	public void setSpeed() {
		c = "setSpeed";
		getStateMachine().onPositionUpdate((StateContext)this);
		c = "";
	}
	
	public void startNavigation() {
		c = "startNavigation";
		getStateMachine().onDeparture((StateContext)this);
		c = "";
	}
	
	public void startNavigationWithJourney() {
		c = "startNavigationWithJourney";
		getStateMachine().onGnssLost((StateContext)this);
		c = "";
	}
	
	public void stillWaitingForDeparture() {
		c = "stillWaitingForDeparture";
		getStateMachine().onJourneyEnd((StateContext)this);
		c = "";
	}
	
	public void stopNavigation() {
		c = "stopNavigation";
		getStateMachine().onTimeout((StateContext)this);
		c = "";
	}
	

	public NavigationState getStateMachine() {

      // Throws e.c_2 rather than returning null when b is null.
      if (b == null)
        throw new e.c_2();
		
		return (NavigationState) b;
	}
	
	protected NavigationEventRelay getNavigation() {
		return navigation;
	}
}
