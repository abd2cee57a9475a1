/*
 * Base class for every navigation state, built on statemap.State with a name and ordinal. Entry
 * and exit hooks do nothing by default, and every event method forwards to defaultTransition,
 * which logs and throws a TransitionUndefinedException naming the current state and transition. A
 * subclass handles an event by overriding its method, or handles all unhandled events at once by
 * overriding defaultTransition.
 */
package de.tormetra.navigation.state;

import statemap.State;
import statemap.TransitionUndefinedException;

public abstract class NavigationState extends State {
    protected NavigationState(String name, int ordinal) {
        super(name, ordinal);
    }

    /**
     * Empty by default, so a state that does not override it can still be entered and exited by
     * the transition code without any action.
     */
    protected void onEntry(StateContext context) {
    }

    protected void onExit(StateContext context) {
    }

    /**
     * Each event method here just forwards, so in a state that overrides only defaultTransition,
     * such as AtStationState, this event leads to the same target as every other.
     */
    protected void onArrival(StateContext context) {
        defaultTransition(context);
    }

    protected void locationLost(StateContext context) {
        defaultTransition(context);
    }

    protected void onStationReached(StateContext context) {
        defaultTransition(context);
    }

    protected void setLocation(StateContext context) {
        defaultTransition(context);
    }

    protected void onPositionUpdate(StateContext context) {
        defaultTransition(context);
    }

    protected void onDeparture(StateContext context) {
        defaultTransition(context);
    }

    protected void onGnssLost(StateContext context) {
        defaultTransition(context);
    }

    protected void onJourneyEnd(StateContext context) {
        defaultTransition(context);
    }

    protected void onTimeout(StateContext context) {
        defaultTransition(context);
    }

    // Fallback for transitions the current state does not handle.
    protected void defaultTransition(StateContext context) {
        // Logs before the throw, so the message appears in debug output even when the exception is
        // caught higher up.
        if (context.isDebugEnabled()) {
            context.getDebugStream().println("TRANSITION   : Default");
        }

        // Reaching this line means no override handled the event. The thrown
        // TransitionUndefinedException carries the current state and the transition for diagnosis.
        throw new TransitionUndefinedException("State: " + context.getStateMachine().getName() + ", Transition: " + context.getTransition());
    }
}
