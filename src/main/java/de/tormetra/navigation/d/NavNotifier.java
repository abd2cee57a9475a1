/*
 * Turns a recorded step name back into a call on a NavigationListener. notifyStep handles the two
 * steps that carry no event and hands every other name to showTimeNotification, which calls the
 * listener method of the same name with the event. Names are compared exactly, including case, so
 * they must match the listener's method names letter for letter, such as "notifyWalkToSart".
 */
package de.tormetra.navigation.d;

import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.state.NavigationListener;
import de.tormetra.tafdroid.TafLog;

/**
 * Replays a recorded guidance step on a listener: the step is known by the name of its listener
 * method ("notifyWalkToStation", ...), as the service records it.
 */
public class NavNotifier {

	/**
	 * Calls the listener method of the step. A null name (no step yet) calls nothing.
	 */
	public static void notifyStep(NavigationListener listener, String stepName,
			NavigationEvent event) {
		if (stepName == null) {
			return;
		}
		// These two listener methods take no event, so the event is dropped for them.
		if ("notifyWaitForLocation".equals(stepName)) {
			listener.notifyWaitForLocation();
		} else if ("notifyDestinationReached".equals(stepName)) {
			listener.notifyDestinationReached();
		} else {
			showTimeNotification(listener, stepName, event);
		}
	}

	/**
	 * Shows the step again with the times of the given event. Only steps that carry an event
	 * show times; the others are left as they are.
	 */
	public static void showTimeNotification(NavigationListener listener, String stepName,
			NavigationEvent event) {
		// When called directly, a null name matches no branch and only reaches the verbose log
		// line as "null".
		if ("notifyNavigationStart".equals(stepName)) {
			listener.notifyNavigationStart(event);
		} else if ("notifyNavigationStop".equals(stepName)) {
			listener.notifyNavigationStop(event);
		} else if ("notifyWalkToSart".equals(stepName)) {
			listener.notifyWalkToSart(event);
		} else if ("notifyWalkToStation".equals(stepName)) {
			listener.notifyWalkToStation(event);
		} else if ("notifyCrossing".equals(stepName)) {
			listener.notifyCrossing(event);
		} else if ("notifyWalkToDestination".equals(stepName)) {
			listener.notifyWalkToDestination(event);
		} else if ("notifyDeparture".equals(stepName)) {
			listener.notifyDeparture(event);
		} else if ("notifyWaitForArrivalAtStation".equals(stepName)) {
			listener.notifyWaitForArrivalAtStation(event);
		} else if ("notifyStationReached".equals(stepName)) {
			listener.notifyStationReached(event);
		} else if ("notifyTransfer".equals(stepName)) {
			listener.notifyTransfer(event);
		} else if ("notifyStationLeft".equals(stepName)) {
			listener.notifyStationLeft(event);
		} else if ("notifyRecover".equals(stepName)) {
			listener.notifyRecover(event);
		} else {
			// Any unknown name ends here as a verbose log line with no listener call. This
			// includes the two event-less steps when they are passed in directly.
			TafLog.verbose("NavNotifier", "no time notification for step " + stepName);
		}
	}
}
