/*
 * Declares only method signatures, so the behaviour lives in its implementation. Methods that
 * return boolean answer a question and can serve as guards. Void methods act on the navigation,
 * enter a state or send a notification. Apart from onStateChanged, no method takes arguments, so
 * each one reads and changes state held by its implementation. The relay forwards each call
 * unchanged, so one added here has to be added to both.
 */
package de.tormetra.navigation.state;

/**
 * Guards, actions, state entries and notifications that the states reach through
 * NavigationEventRelay. NavigationStateMachine does the work; the relay forwards each call.
 */
public interface BaseNavigationListener {

    /**
     * The void group starting here performs actions; its results show only in the implementation's
     * state.
     */
    void requestRepeat();

    void updateDepartureStop();

    boolean startRouteAtLocation();

    void restartRoute();

    void updateTransferState();

    void initTransferInfo();

    void onNoUpdate();

    /**
     * The lookAhead methods return boolean, so they can be tested before a transition is taken.
     */
    boolean lookAheadNoDelay();

    boolean lookAheadStation();

    boolean lookAheadTransfer();

    boolean lookAheadLate();

    boolean lookAheadNextStations();

    void moveToNextStep();

    void clearDelay();

    void reportDelayNear();

    void updateDelayAtArrival();

    /**
     * Unlike the other update methods, these two return a boolean that callers can branch on.
     */
    boolean updateTrackingForDeparture();

    boolean updateTrackingForArrival();

    void onStepStart();

    void updateArrivalDelay();

    void updateDelayFromSchedule();

    void checkEarlyArrival();

    void checkAlternativeRouteAtStart();

    /**
     * The guard group that follows is all boolean queries.
     */
    boolean isTransfer();

    boolean isLastStep();

    void storeStartTime();

    void extendMaxDelay();

    boolean isDepartureMissed();

    boolean isContinuationMissed();

    boolean isTransferMissed();

    boolean isDepartureLate();

    boolean isDepartureSoon();

    boolean isArrivalSoon();

    boolean isArrivalMissed();

    boolean isDepartureAhead();

    boolean isArrivalAhead();

    boolean isCrossing();

    boolean isWalk();

    boolean isTransferStep();

    boolean hasArrivalStop();

    boolean isPolylineAvailable();

    boolean isEndOfLine();

    boolean isEndOfStep();

    boolean isEndOfRoute();

    boolean isAtRouteLine();

    boolean isCloseToRoute();

    boolean isRemoteFromRoute();

    boolean isCloserToLineEnd();

    boolean isCloserToStepEnd();

    boolean isNearStepStart();

    boolean isMidStartRange();

    boolean isWideStartRange();

    boolean isMidEndRange();

    boolean isWideEndRange();

    boolean isNearStepEnd();

    boolean isNearLastStation();

    boolean isNearFeedbackLocation();

    boolean isRecentFeedback();

    boolean hasWalkedTooFar();

    boolean isFirstStep();

    boolean isRouteEnd();

    /**
     * Returns boolean, unlike moveToNextStep, so a caller can branch on its result.
     */
    boolean moveToNextLine();

    boolean isNoMove();

    boolean isWalking();

    boolean isDriving();

    /**
     * Store and clear come in pairs for two separate start values; isFarFromStoredLocation follows
     * them.
     */
    void storeWalkStart();

    void clearWalkStart();

    void storeWalkingStart();

    void clearWalkingStart();

    boolean isFarFromStoredLocation();

    /**
     * The only method with a parameter; the state arrives as a String.
     */
    void onStateChanged(String state);

    void onLocationLogRequested();

    /**
     * Three void callbacks, one each for on, near and off the route.
     */
    void onAccuracyOnRoute();

    void onAccuracyNearRoute();

    void onAccuracyOffRoute();

    void pauseTracking();

    void resumeTracking();

    void onTrackingError();

    /**
     * On methods entered as states; several come in variants named WithoutGnss, WithoutPolyline or
     * AfterDepartureTime.
     */
    void onWalkToStartPositionWithoutGnss();

    void onWalkToStartPositionAfterDepartureTimeWithoutGnss();

    void onWalkingWithoutPolyline();

    void onWalkingWithoutGnss();

    void initTransferInfoAtStart();

    void onWalkingTowards();

    void onWalkingNearStation();

    void onWalkingNearStationAfterArrival();

    void onWalkToStartPositionAfterDepartureTime();

    void onPossiblyWalking();

    void onCrossing();

    void onDriveSpeedWhileWalking();

    void onBoarding();

    void onWaitForDeparture();

    void onWaitForDepartureWithoutGnss();

    void onWaitForDepartureAfterBoarding();

    void onCheckDeparture();

    void onCheckForEarlyDeparture();

    void onJourney();

    void onJourneyWithoutGnss();

    void onJourneyWithoutPolyline();

    void onJourneyBasedOnTime();

    void onJourneyOffRoute();

    void onLateJourneyWithoutPolyline();

    void onJourneyTowards();

    void onAtEndOfJourneyStep();

    void onWaitForArrivalNearTransitStation();

    void onWaitForArrivalAtTransitStation();

    void onAtTransitStationWithoutGnss();

    void onWaitForArrivalAtTransferStation();

    void onAtTransferStationWithoutGnss();

    void onAtStationWithoutGnss();

    void onAtStationWithoutCoordinates();

    void onWaitForArrivalAtDestination();

    void onWaitForContinue();

    void onWaitForContinueEarlyStop();

    void onWaitForContinueWithoutGnss();

    void storeLastStationLocation();

    void storeLastStationLocationOnStop();

    void onTransfer();

    void onWrongContinuation();

    void onLocationLost();

    void onNewPosition();

    void onLost();

    void setStationLeft();

    void setStationLeftOnArrival();

    void onError();

    void onGnssLost();

    void onArrivalTransit();

    /**
     * The notify group follows: void calls with no arguments.
     */
    void notifyWaitForLocation();

    void notifyNavigationStart();

    void notifyNavigationStop();

    void notifyWalkToStart();

    void notifyWalkToStationOrDestination();

    void notifyCrossing();

    void notifyDeparture();

    void notifyDepartureState();

    void notifyWaitForArrivalAtStation();

    void notifyStationReached();

    void notifyTransfer();

    void notifyDestinationReached();

    /**
     * The feedback group ends with discardUserFeedback.
     */
    void onFeedbackRequiredAtStart();

    void onFeedbackRequiredLater();

    void askFeedbackAtStation();

    void askFeedbackNear();

    void askFeedbackLate();

    void askFeedbackTransfer();

    void askFeedbackDeparture();

    void notifyStationLeftOrWalk();

    void notifyRecover();

    void discardUserFeedback();
}
