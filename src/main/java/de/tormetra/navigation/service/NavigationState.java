package de.tormetra.navigation.service;

import android.location.Location;

import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.tafdroid.TafLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Remember part of the internal state of the navigation.
 */
public class NavigationState {
    /**
     * Step name, index, feedback id and event live in this object. getSnapshot builds a new snapshot
     * instead of handing this one out.
     */
    private NavigationStateSnapshot snapshotState;
    /**
     * Last values from setTimes. positionUpdated says they have not yet been applied to the step
     * event.
     */
    private long positionC;
    private long positionD;
    private long positionE;
    private boolean positionUpdated;
    private String problemText;
    private boolean active;
    private boolean feedbackRequested;
    private boolean routeChanged;
    private boolean awaitingLocation;
    private boolean feedbackPending;

    /**
     * Bounded first-in, first-out list of recent locations, holding at most maxLocations (10). It
     * is guarded by synchronizing on the list itself, not on this.
     */
    private LinkedList locations;
    private int maxLocations;

    private JSONObject routeJson;
    private JSONArray routeArray;
    private JSONObject cachedJson;
    private long cachedTime;

    public NavigationState() {
        snapshotState = new NavigationStateSnapshot(this);
        active = false;
        feedbackRequested = false;
        routeChanged = false;
        // Stays true until the first addLocation call.
        awaitingLocation = true;
        locations = new LinkedList();
        maxLocations = 10;
        cachedTime = 0;
        feedbackPending = false;
    }

    /**
     * Reset everything to default values.
     */
    public synchronized void reset() {
        // The location history, awaitingLocation and positionC survive a reset. Only step,
        // feedback, flags, route and cache data are cleared.
        snapshotState.stepIndex = 0;
        snapshotState.stepName = null;
        snapshotState.stepInfo = null;
        snapshotState.feedbackId = 0;
        positionUpdated = false;
        positionD = 0;
        positionE = 0;
        active = false;
        feedbackRequested = false;
        routeChanged = false;
        problemText = null;
        routeJson = null;
        routeArray = null;
        cachedJson = null;
        cachedTime = 0;
        feedbackPending = false;
    }

    /**
     * Is this navigation active?
     *
     * @return the active state
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Set whether the current navigation is active.
     *
     * @param active the active state
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Was a feedback requested?
     *
     * @return true if a request is waiting
     */
    public boolean isFeedbackRequested() {
        return feedbackRequested;
    }

    public void setFeedbackRequested(boolean feedbackRequested) {
        this.feedbackRequested = feedbackRequested;
    }

    /**
     * Was the route marked as changed?
     *
     * @return the route changed flag
     */
    public boolean isRouteChanged() {
        return routeChanged;
    }

    public void setRouteChanged(boolean routeChanged) {
        this.routeChanged = routeChanged;
    }

    /**
     * Is the navigation waiting for a location update ({@link #addLocation} call).
     *
     * @return true if we await a location
     */
    public boolean isAwaitingLocation() {
        return awaitingLocation;
    }

    /**
     * Set that the navigation is waiting for a location.
     */
    public void markAwaitingLocation() {
        awaitingLocation = true;
    }

    /**
     * Is a feedback pending?
     *
     * @return the pending flag
     */
    public boolean hasUpdateTrackingFailed() {
        return feedbackPending;
    }

    public void setFeedbackPending(boolean feedbackPending) {
        this.feedbackPending = feedbackPending;
    }

    /**
     * Get the last location that was added via {@link #addLocation} call.
     *
     * @return the last location seen or null if no location received so far
     */
    public Location getLastLocation() {
        synchronized (locations) {
            return locations.isEmpty() ? null : (Location) locations.getLast();
        }
    }

    /**
     * Add a new location to the state, dropping the oldest one when the limit is reached.
     *
     * @param location the new location
     */
    public void addLocation(Location location) {
        synchronized (locations) {
            // Example: with 10 stored, adding an 11th drops the oldest, so the size stays 10.
            if (locations.size() >= maxLocations) {
                locations.poll();
            }
            locations.add(location);
            awaitingLocation = false;
        }
    }

    /**
     * Return a list of all locations that match minimum timestamp or maximum accuracy.
     *
     * @param timestamp returns only locations not older than this timestamp. A <code>null</code> value matches all.
     * @param accuracy  return only locations with an accuracy value not above this. A <code>null</code> value matches all.
     * @return a list of matching locations
     */
    @SuppressWarnings("unchecked")
    public List<Location> getLocations(Long timestamp, Double accuracy) {
        List<Location> locationList;
        synchronized (locations) {
            // Copy under the lock, then filter the copy, so callers never see or change the shared
            // list.
            locationList = new ArrayList(locations);
        }
        if (timestamp != null || accuracy != null) {
            Iterator<Location> locationIter = locationList.iterator();
            while (locationIter.hasNext()) {
                Location location = locationIter.next();
                // Age is checked first, so each location is removed at most once. Example:
                // timestamp 1000 drops a fix taken at 999 and keeps one at 1000. An accuracy equal
                // to the limit is kept.
                if (timestamp != null && location.getTime() < timestamp) {
                    TafLog.verbose("EasyNavNavigationState", "getLocations: remove coordinate because of age: " + TafLog.formatFullTime(location.getTime()));
                    locationIter.remove();
                } else if (accuracy != null && location.getAccuracy() > accuracy) {
                    TafLog.verbose("EasyNavNavigationState", "getLocations: remove coordinate because of accuracy: "
                            + location.getAccuracy() + " " + TafLog.formatFullTime(location.getTime()));
                    locationIter.remove();
                }
            }
        }
        TafLog.verbose("EasyNavNavigationState", "getLocations: number of locations: " + locationList.size());
        return locationList;
    }

    /**
     * Set the latest step name and step of the navigation state.
     *
     * @param stepName  the triggered step
     * @param stepIndex the index of the triggered step
     * @param stepInfo  the information provided by the step
     */
    public synchronized void setStep(String stepName, int stepIndex, NavigationEvent stepInfo) {
        this.snapshotState.stepName = stepName;
        this.snapshotState.stepIndex = stepIndex;
        this.snapshotState.stepInfo = stepInfo;
        // Clearing positionUpdated keeps times set before this step from being applied to its
        // event.
        this.positionUpdated = false;
    }

    /**
     * Make a snapshot copy of the current state.
     *
     * @return the volatile state of a particular point of time
     */
    public synchronized NavigationStateSnapshot getSnapshot() {
        NavigationStateSnapshot allState = new NavigationStateSnapshot(this);
        allState.stepIndex = snapshotState.stepIndex;
        allState.stepName = snapshotState.stepName;
        allState.feedbackId = snapshotState.feedbackId;
        // This goes through getTimedStepInfo, so pending times are applied and positionUpdated is
        // cleared as a side effect.
        allState.stepInfo = getTimedStepInfo();
        return allState;
    }

    /**
     * Reset the step name and step to "none" values.
     */
    public synchronized void clearStep() {
        snapshotState.stepName = null;
        snapshotState.stepIndex = 0;
        snapshotState.stepInfo = null;
    }

    /**
     * Set the latest feedback step ID and step of the navigation state.
     *
     * @param feedbackId the index of the feedback step
     * @param stepInfo   the information provided by the step
     */
    public synchronized void setFeedbackStep(int feedbackId, NavigationEvent stepInfo) {
        snapshotState.feedbackId = feedbackId;
        snapshotState.stepInfo = stepInfo;
        // As in setStep, pending times are not applied to the new event.
        this.positionUpdated = false;
    }

    /**
     * Reset the feedback step ID to "none".
     */
    public void clearFeedbackStep() {
        snapshotState.feedbackId = 0;
    }

    /**
     * Tell the state that we have current values for times to be used for the next {@link #getTimedStepInfo} call.
     *
     * @param positionC the first time value
     * @param positionD the second time value
     * @param positionE the third time value
     */
    public synchronized void setTimes(long positionC, long positionD, long positionE) {
        this.positionC = positionC;
        this.positionD = positionD;
        this.positionE = positionE;
        this.positionUpdated = true;
    }

    /**
     * Ask the state if we have some navigation step.
     *
     * @return true if some guidance step was received
     */
    public boolean hasStep() {
        // 0 means no step. Every step index set by NavServiceListener is nonzero.
        return snapshotState.stepIndex != 0;
    }

    /**
     * Return the last guidance step name received.
     *
     * @return the last step name
     */
    public String getStepName() {
        return snapshotState.stepName;
    }

    /**
     * The index of the step
     *
     * @return the step index
     */
    public int getStepIndex() {
        return snapshotState.stepIndex;
    }

    /**
     * Return a copy of the last step information received. If some time values were set since, the step is
     * first updated with those time values.
     * <br/>
     * see also {@link #setTimes}
     *
     * @return the current {@link NavigationEvent} or null
     */
    public synchronized NavigationEvent getTimedStepInfo() {
        if (snapshotState.stepInfo != null) {
            // Pending times are merged once: the stored event is replaced and the flag cleared, so
            // later calls return the same values.
            if (positionUpdated) {
                // The times go in as C, E, D, not in the order setTimes takes them.
                snapshotState.stepInfo = new NavigationEvent(snapshotState.stepInfo.getRoute(), snapshotState.stepInfo.getRouteData(),
                        snapshotState.stepInfo.getLocation(), positionC, positionE, positionD);
                positionUpdated = false;
            }
        }
        // Each call returns a new event that shares route, route data and location with the stored
        // one. Returns null when no step info is stored.
        return snapshotState.stepInfo == null ? null : new NavigationEvent(snapshotState.stepInfo.getRoute(), snapshotState.stepInfo.getRouteData(),
                snapshotState.stepInfo.getLocation(), snapshotState.stepInfo.getTimestamp(), snapshotState.stepInfo.getDelayOrZero(),
                snapshotState.stepInfo.getDuration());
    }

    /**
     * Remember the description of the problem, if any.
     *
     * @param problemText the new problem description
     */
    public synchronized void setProblemText(String problemText) {
        this.problemText = problemText;
    }

    /**
     * Get the description of the problem, if any.
     *
     * @return the last problem description
     */
    public synchronized String getProblemText() {
        return problemText;
    }

    /**
     * Store the new route JSON data.
     *
     * @param json  the new connection data to store
     * @param journeyArray route data to save
     */
    public synchronized void setSnapResult(JSONObject json, JSONArray journeyArray) {
        routeJson = json;
        routeArray = journeyArray;
    }

    /**
     * Retrieve the stored raw json for the current connection.
     *
     * @return the raw connection JSON data
     */
    public synchronized JSONObject getRouteJson() {
        return routeJson;
    }

    /**
     * Remember a route and its valid until time.
     *
     * @param cachedJson the route data
     * @param validUntil the time after which the route is no longer returned, 0 for no limit
     */
    public synchronized void setAlternativeRoute(JSONObject cachedJson, long validUntil) {
        this.cachedJson = cachedJson;
        this.cachedTime = validUntil;
    }

    /**
     * Return a route information previously passed to {@link #setAlternativeRoute} if still valid for the given time.
     *
     * @param currentTime the timestamp to check
     * @return the connection or null if invalid for current situation
     */
    public synchronized JSONObject getAlternativeRoute(long currentTime) {
        // Example: validUntil 5000 returns the route for currentTime 5000 and null for 5001.
        // validUntil 0 never expires. Returns null when nothing was cached.
        return (cachedTime != 0 && currentTime > cachedTime) ? null : cachedJson;
    }

}
