/*
 * Holds a step index, name, feedback id and event; NavigationState keeps one live instance and
 * getSnapshot copies its values into a fresh one.
 */
package de.tormetra.navigation.service;

import de.tormetra.navigation.state.NavigationEvent;

public class NavigationStateSnapshot {
    public int stepIndex;
    public String stepName;
    public int feedbackId;
    public NavigationEvent stepInfo;
    final NavigationState owner;

    public NavigationStateSnapshot(NavigationState owner) {
        this.owner = owner;
        stepIndex = 0;
        stepName = null;
        stepInfo = null;
        feedbackId = 0;
    }
}
