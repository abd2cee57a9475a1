/*
 * Sits between a navigation state machine and a BaseNavigationListener. It owns a StateContext
 * built around itself and turns outward transition and feedback calls into StateContext events. It
 * answers the machine's guard and action calls by forwarding them to the listener. State entries
 * go through onStateChanged, which reports the entry name to the listener before the entry's own
 * listener call runs, and the last block maps further guard and action names onto the forwarders
 * above, sometimes chaining or negating them. With debugging on, forwarders write a
 * NavigationLogger line tagged transition, feedback, callback, status, notify or new state.
 */
package de.tormetra.navigation.state;

import de.tormetra.navigation.ftp.NavigationLogger;
import de.tormetra.tafdroid.StubUtil;

public class NavigationEventRelay implements RouteNavigationListener
{
    /**
     * Target of every forwarded call in this class. No null check is made, so a null listener
     * shows up as a NullPointerException on the first call that forwards.
     */
    private final BaseNavigationListener listener;
    /**
     * Created once in the constructor and never replaced. The transition methods, the feedback
     * methods and setActive are the only code here that calls it.
     */
    private final StateContext stateMachine;
    /**
     * Starts false, so nothing is logged until setDebugEnabled(true) is called, including any
     * calls made while the constructor builds the StateContext. It only gates logging; forwarding
     * happens either way.
     */
    private boolean debugEnabled = false;

    public NavigationEventRelay(BaseNavigationListener listener)
    {
        // Must be assigned before the StateContext below is built. That constructor receives this
        // relay and can call back into it, and those calls dereference listener.
        this.listener = listener;
        // Hands this out before the constructor has finished, which gives the StateContext a
        // reference to the relay and so a way to call the methods below.
        this.stateMachine = new StateContext(this);
    }

    public void setActive(boolean active)
    {
        // Passes the flag straight to the StateContext. The relay keeps no copy, so none of its
        // own forwarding is blocked while inactive.
        this.stateMachine.setActive(active);
    }

    public void setDebugEnabled(boolean debugEnabled){
        // The flag is read at the start of each logged call, so a change takes effect with the
        // very next call, even in the middle of a run.
        this.debugEnabled = debugEnabled;
    }

    public void onTransitionForward()
    {
        // The log message is built only inside this check, so StubUtil.currentMethodName() and the
        // string concatenation cost nothing while debugging is off.
        if (debugEnabled)
        {
            NavigationLogger.logFsm("transition: " + StubUtil.currentMethodName());
        }
        // Forward dispatches startNavigationWithJourney to the StateContext. The other transition
        // methods follow the same log-then-dispatch pattern, each with a different StateContext
        // event.
        this.stateMachine.startNavigationWithJourney();
    }

    public void onTransitionBack()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("transition: " + StubUtil.currentMethodName());
        }
        // Back dispatches plain startNavigation, not the journey variant used by
        // onTransitionForward.
        this.stateMachine.startNavigation();
    }

    public void onTransitionNext()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("transition: " + StubUtil.currentMethodName());
        }
        // The mapping from transition name to event is fixed here. Next dispatches stopNavigation,
        // so anything bound to onTransitionNext stops navigation in the StateContext.
        this.stateMachine.stopNavigation();
    }

    public void onTransitionPrevious()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("transition: " + StubUtil.currentMethodName());
        }
        // Previous dispatches setLocation.
        this.stateMachine.setLocation();
    }

    public void onTransitionFinish()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("transition: " + StubUtil.currentMethodName());
        }
        // Finish dispatches poorLocation and Stop dispatches locationLost, so these two
        // transitions feed events named after location quality into the machine.
        this.stateMachine.poorLocation();
    }

    public void onTransitionStop()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("transition: " + StubUtil.currentMethodName());
        }
        this.stateMachine.locationLost();
    }

    public void onTransitionStart()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("transition: " + StubUtil.currentMethodName());
        }
        // Start dispatches setSpeed, the last of the seven transition events.
        this.stateMachine.setSpeed();
    }


    //---------- Feedback ----------//

    public void onFeedbackPrimary()
    {
        // Feedback methods log under their own prefix. The primary one dispatches
        // continueNavigation to the StateContext.
        if (debugEnabled)
        {
            NavigationLogger.logFsm("feedback: " + StubUtil.currentMethodName());
        }
        this.stateMachine.continueNavigation();
    }

    public void onFeedbackSecondary()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("feedback: " + StubUtil.currentMethodName());
        }
        // The secondary feedback dispatches stillWaitingForDeparture, the second of the two
        // feedback events.
        this.stateMachine.stillWaitingForDeparture();
    }

    //---------- Callbacks ----------//

    @Override
    public void requestRepeat()
    {
        // Callbacks pass straight through: log if enabled, then call the listener method. All the
        // behaviour lives in the listener, and this one returns nothing.
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.requestRepeat();
    }

    @Override
    public void updateDepartureStop()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.updateDepartureStop();
    }

    @Override
    public boolean startRouteAtLocation()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // Boolean callbacks return the listener's answer unmodified. The relay adds no default and
        // no caching, so every call asks the listener again.
        return listener.startRouteAtLocation();
    }

    @Override
    public boolean lookAheadNoDelay()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.lookAheadNoDelay();
    }

    @Override
    public boolean lookAheadStation()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.lookAheadStation();
    }

    @Override
    public boolean lookAheadTransfer()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.lookAheadTransfer();
    }

    @Override
    public boolean lookAheadLate()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.lookAheadLate();
    }

    @Override
    public boolean lookAheadNextStations()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.lookAheadNextStations();
    }

    /**
     * Not an interface override. It answers with listener.hasWalkedTooFar, the same listener call
     * that hasWalkedTooFar makes further down.
     */
    public boolean isLostCallback()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.hasWalkedTooFar();
    }

    @Override
    public boolean updateTrackingForDeparture()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // The listener's boolean is passed back. In the alias block, continueJourney and
        // notifyDepartureDone drop it, while updateLocation returns it.
        return listener.updateTrackingForDeparture();
    }

    @Override
    public void restartRoute()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.restartRoute();
    }

    @Override
    public boolean updateTrackingForArrival()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // clearNavigationState, startLeaveTracking and stopTimers all end in this call and ignore
        // its boolean.
        return listener.updateTrackingForArrival();
    }

    @Override
    public boolean isTransfer()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isTransfer();
    }

    @Override
    public void updateTransferState()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // Eleven names in the alias block, from advanceTransferIndex to updateState, end in this
        // call. A change to the listener's updateTransferState therefore affects them all.
        listener.updateTransferState();
    }

    @Override
    public void initTransferInfo()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.initTransferInfo();
    }

    @Override
    public void onNoUpdate()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // requestRouteLine and stopLeaveTracking both end here, so asking for a route line and
        // stopping leave tracking produce the same listener call.
        listener.onNoUpdate();
    }

    @Override
    public boolean isLastStep()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isLastStep();
    }

    @Override
    public boolean isDepartureMissed()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isDepartureMissed();
    }

    @Override
    public void moveToNextStep()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // Eight alias names end here, among them advanceToStation, clearEarlyStop, onJourneyOff,
        // resetJourney and resetStation.
        listener.moveToNextStep();
    }

    @Override
    public void clearDelay()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // clearDepartureInfo and clearRoute both end in this call.
        listener.clearDelay();
    }

    @Override
    public void reportDelayNear()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.reportDelayNear();
    }

    @Override
    public void updateDelayAtArrival()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.updateDelayAtArrival();
    }

    @Override
    public void onStepStart()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onStepStart();
    }

    @Override
    public void updateArrivalDelay()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.updateArrivalDelay();
    }

    @Override
    public void updateDelayFromSchedule()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // Seven alias names end here, including clearGnssState, handleLocationLost,
        // onJourneyDelayed, resetPosition and prepareWithoutGnss.
        listener.updateDelayFromSchedule();
    }

    @Override
    public void checkEarlyArrival()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.checkEarlyArrival();
    }

    @Override
    public void checkAlternativeRouteAtStart()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.checkAlternativeRouteAtStart();
    }

    @Override
    public void storeStartTime()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // Eight alias names end here, among them checkContinuation, resetTimeout,
        // startDepartureCheck and startStationTimer, so they all reach the same listener call.
        listener.storeStartTime();
    }

    @Override
    public boolean isContinuationMissed()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isContinuationMissed();
    }

    @Override
    public void extendMaxDelay()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.extendMaxDelay();
    }

    @Override
    public void storeWalkStart()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // beginWalking, beginWalkingWithoutGnss and resetWalkingState all end here, so the GNSS
        // and non-GNSS start of walking look identical to the listener.
        listener.storeWalkStart();
    }

    @Override
    public void clearWalkStart()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.clearWalkStart();
    }

    @Override
    public void storeWalkingStart()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // The onWalking state entry reaches listener.storeWalkingStart directly, without this log
        // line. onEnterState and startCrossing come through here and do log.
        listener.storeWalkingStart();
    }

    @Override
    public boolean isTransferMissed()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isTransferMissed();
    }

    @Override
    public boolean isDepartureLate()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // Six guard names answer with this result: canStartJourney, isDeparturePending,
        // isDepartureReady, isDepartureTimeReached, isGnssAvailable and isGnssRequired.
        return listener.isDepartureLate();
    }

    @Override
    public boolean isDepartureSoon()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isDepartureSoon();
    }

    @Override
    public boolean isArrivalSoon()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // Five guard names answer with this result, including hasReachedEndOfJourneyStep,
        // isStationAhead and isWaitingForDeparture.
        return listener.isArrivalSoon();
    }

    @Override
    public boolean isArrivalMissed()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isArrivalMissed();
    }

    @Override
    public boolean isDepartureAhead()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isDepartureAhead();
    }

    @Override
    public boolean isArrivalAhead()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isArrivalAhead();
    }

    @Override
    public boolean isCrossing()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isCrossing();
    }

    @Override
    public boolean isWalk()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isWalk();
    }


    @Override
    public boolean isTransferStep()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isTransferStep();
    }

    @Override
    public boolean hasArrivalStop()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.hasArrivalStop();
    }

    @Override
    public boolean isPolylineAvailable()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // Five guard names answer with this result: hasPolyline, hasPositionFix,
        // isWaitingForLocation, isWalkingPossible and needsRouteLine.
        return listener.isPolylineAvailable();
    }

    @Override
    public boolean isEndOfLine()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isEndOfLine();
    }

    @Override
    public boolean isEndOfStep()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isEndOfStep();
    }

    @Override
    public boolean isEndOfRoute()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isEndOfRoute();
    }

    @Override
    public boolean isAtRouteLine()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isAtRouteLine();
    }

    @Override
    public boolean isCloseToRoute()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // Eight guard names answer with this result, including isOnRoute, isBackOnRoute,
        // isJourneyEnded and the two chained guards isJourneyRestored and isJourneyTowards.
        return listener.isCloseToRoute();
    }

    @Override
    public boolean isRemoteFromRoute()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // hasDestination, isDeviating, isOffRoute and isStillOffRoute all return this answer.
        return listener.isRemoteFromRoute();
    }

    @Override
    public boolean isCloserToLineEnd()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isCloserToLineEnd();
    }

    @Override
    public boolean isCloserToStepEnd()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isCloserToStepEnd();
    }

    @Override
    public boolean isNearStepStart()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // Six guard names return this answer, among them isAtStation, isAtStop, isNearStop and
        // isTransferring.
        return listener.isNearStepStart();
    }

    @Override
    public boolean isMidStartRange()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // hasDeparted and isDeparted return the negation of this answer. They are the only guards
        // in the alias block that invert a listener result.
        return listener.isMidStartRange();
    }

    @Override
    public boolean isWideStartRange()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isWideStartRange();
    }

    @Override
    public boolean isMidEndRange()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isMidEndRange();
    }

    @Override
    public boolean isWideEndRange()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isWideEndRange();
    }

    @Override
    public boolean isNearStepEnd()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // Six guard names return this answer, including isStationReached, isStepEnded and
        // isJourneyOff.
        return listener.isNearStepEnd();
    }

    @Override
    public boolean isNearLastStation()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isNearLastStation();
    }

    @Override
    public boolean isNearFeedbackLocation()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isNearFeedbackLocation();
    }

    @Override
    public boolean isRecentFeedback()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isRecentFeedback();
    }

    @Override
    public boolean hasWalkedTooFar()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.hasWalkedTooFar();
    }

    @Override
    public boolean isFirstStep()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isFirstStep();
    }

    @Override
    public boolean isRouteEnd()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isRouteEnd();
    }

    @Override
    public boolean moveToNextLine()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.moveToNextLine();
    }

    @Override
    public boolean isNoMove()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // isIdle, isSpeedTransitionRequired, isStationLeftWithoutGnss and isUnchanged all return
        // this answer.
        return listener.isNoMove();
    }

    @Override
    public boolean isWalking()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isWalking();
    }

    @Override
    public boolean isDriving()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // Six guard names return this answer, among them hasGnss, isOnBoard, isLeavingStation and
        // isWalkingTowardsPosition.
        return listener.isDriving();
    }

    @Override
    public boolean isFarFromStoredLocation()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.isFarFromStoredLocation();
    }

    @Override
    public void clearWalkingStart()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.clearWalkingStart();
    }

    @Override
    public void onTrackingError()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onTrackingError();
    }


    //---------- Statuses ----------//

    @Override
    public void onLocationLogRequested()
    {
        if (debugEnabled)
        {
            // Status forwarders log under their own prefix. The alias names onStatusA to onStatusD
            // map, in order, onto the four status methods here.
            NavigationLogger.logFsm("status: " + StubUtil.currentMethodName());
        }
        listener.onLocationLogRequested();
    }

    @Override
    public void onAccuracyOnRoute()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("status: " + StubUtil.currentMethodName());
        }
        listener.onAccuracyOnRoute();
    }

    @Override
    public void onAccuracyNearRoute()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("status: " + StubUtil.currentMethodName());
        }
        listener.onAccuracyNearRoute();
    }

    @Override
    public void onAccuracyOffRoute()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("status: " + StubUtil.currentMethodName());
        }
        listener.onAccuracyOffRoute();
    }


    //---------- States ----------//

    @Override
    public void onStateChanged(String state)
    {
        if (debugEnabled)
        {
            // The log line uses the name passed in rather than a method name, and the listener
            // receives that string as it is. The entry methods below call this first, so the
            // listener hears of the new state before the entry's own call runs.
            NavigationLogger.logFsm("new state: " + state);
        }
        listener.onStateChanged(state);
    }

    public void onFsmStart()
    {
        // Calls listener.resumeTracking directly rather than the relay's resumeTracking, so no
        // callback line is logged for it. onFsmStop does the same with pauseTracking.
        onStateChanged("onFsmStart");
        listener.resumeTracking();
    }

    public void onFsmStop()
    {
        onStateChanged("onFsmStop");
        listener.pauseTracking();
    }

    public void onStartWithJourney()
    {
        onStateChanged("onStartWithJourney");
        // Goes straight to listener.initTransferInfoAtStart, skipping the logged relay method of
        // the same name.
        listener.initTransferInfoAtStart();
    }

    public void onWalkToStartPosition()
    {
        onStateChanged("onWalkToStartPosition");
        // After reporting the state, it asks the listener for start feedback through
        // listener.onFeedbackRequiredAtStart directly, so the relay's notify line for that call is
        // not written.
        listener.onFeedbackRequiredAtStart();
    }

    @Override
    public void onWalkToStartPositionWithoutGnss()
    {
        onStateChanged("onWalkToStartPositionWithoutGnss");
        // Entries marked @Override forward to the listener method of the same name. Entries
        // without it, like the ones above, pair the state name with a differently named listener
        // call.
        listener.onWalkToStartPositionWithoutGnss();
    }

    @Override
    public void onWalkToStartPositionAfterDepartureTimeWithoutGnss()
    {
        onStateChanged("onWalkToStartPositionAfterDepartureTimeWithoutGnss");
        listener.onWalkToStartPositionAfterDepartureTimeWithoutGnss();
    }


    public void onWalking()
    {
        onStateChanged("onWalking");
        // Records the walking start through the listener directly. The relay's logged
        // storeWalkingStart is not used here.
        listener.storeWalkingStart();
    }

    @Override
    public void onWalkingWithoutPolyline()
    {
        onStateChanged("onWalkingWithoutPolyline");
        listener.onWalkingWithoutPolyline();
    }

    @Override
    public void onWalkingWithoutGnss()
    {
        onStateChanged("onWalkingWithoutGnss");
        listener.onWalkingWithoutGnss();
    }

    @Override
    public void onWalkingTowards()
    {
        onStateChanged("onWalkingTowards");
        listener.onWalkingTowards();
    }

    @Override
    public void onWalkingNearStation()
    {
        onStateChanged("onWalkingNearStation");
        listener.onWalkingNearStation();
    }

    @Override
    public void onWalkingNearStationAfterArrival()
    {
        onStateChanged("onWalkingNearStationAfterArrival");
        listener.onWalkingNearStationAfterArrival();
    }

    @Override
    public void onWalkToStartPositionAfterDepartureTime()
    {
        onStateChanged("onWalkToStartPositionAfterDepartureTime");
        listener.onWalkToStartPositionAfterDepartureTime();
    }

    @Override
    public void onPossiblyWalking()
    {
        onStateChanged("onPossiblyWalking");
        listener.onPossiblyWalking();
    }

    @Override
    public void onCrossing()
    {
        onStateChanged("onCrossing");
        listener.onCrossing();
    }

    @Override
    public void onDriveSpeedWhileWalking()
    {
        onStateChanged("onDriveSpeedWhileWalking");
        listener.onDriveSpeedWhileWalking();
    }

    @Override
    public void onBoarding()
    {
        onStateChanged("onBoarding");
        listener.onBoarding();
    }


    @Override
    public void onWaitForDeparture()
    {
        onStateChanged("onWaitForDeparture");
        // showWaitForDeparture in the alias block enters this state and then sends
        // notifyDeparture.
        listener.onWaitForDeparture();
    }

    @Override
    public void onWaitForDepartureWithoutGnss()
    {
        onStateChanged("onWaitForDepartureWithoutGnss");
        listener.onWaitForDepartureWithoutGnss();
    }

    @Override
    public void onWaitForDepartureAfterBoarding()
    {
        onStateChanged("onWaitForDepartureAfterBoarding");
        listener.onWaitForDepartureAfterBoarding();
    }

    @Override
    public void onCheckDeparture()
    {
        onStateChanged("onCheckDeparture");
        listener.onCheckDeparture();
    }

    @Override
    public void onCheckForEarlyDeparture()
    {
        onStateChanged("onCheckForEarlyDeparture");
        listener.onCheckForEarlyDeparture();
    }


    @Override
    public void onJourney()
    {
        onStateChanged("onJourney");
        listener.onJourney();
    }

    @Override
    public void onJourneyWithoutGnss()
    {
        onStateChanged("onJourneyWithoutGnss");
        listener.onJourneyWithoutGnss();
    }

    @Override
    public void onJourneyWithoutPolyline()
    {
        onStateChanged("onJourneyWithoutPolyline");
        listener.onJourneyWithoutPolyline();
    }

    @Override
    public void onJourneyBasedOnTime()
    {
        onStateChanged("onJourneyBasedOnTime");
        listener.onJourneyBasedOnTime();
    }

    @Override
    public void onJourneyOffRoute()
    {
        onStateChanged("onJourneyOffRoute");
        listener.onJourneyOffRoute();
    }

    @Override
    public void onLateJourneyWithoutPolyline()
    {
        onStateChanged("onLateJourneyWithoutPolyline");
        listener.onLateJourneyWithoutPolyline();
    }

    @Override
    public void onJourneyTowards()
    {
        onStateChanged("onJourneyTowards");
        listener.onJourneyTowards();
    }

    @Override
    public void onAtEndOfJourneyStep()
    {
        onStateChanged("onAtEndOfJourneyStep");
        listener.onAtEndOfJourneyStep();
    }

    @Override
    public void onWaitForArrivalNearTransitStation()
    {
        onStateChanged("onWaitForArrivalNearTransitStation");
        listener.onWaitForArrivalNearTransitStation();
    }

    @Override
    public void onWaitForArrivalAtTransitStation()
    {
        onStateChanged("onWaitForArrivalAtTransitStation");
        listener.onWaitForArrivalAtTransitStation();
    }

    @Override
    public void onAtTransitStationWithoutGnss()
    {
        onStateChanged("onAtTransitStationWithoutGnss");
        listener.onAtTransitStationWithoutGnss();
    }

    @Override
    public void onWaitForArrivalAtTransferStation()
    {
        onStateChanged("onWaitForArrivalAtTransferStation");
        listener.onWaitForArrivalAtTransferStation();
    }

    @Override
    public void onAtTransferStationWithoutGnss()
    {
        onStateChanged("onAtTransferStationWithoutGnss");
        listener.onAtTransferStationWithoutGnss();
    }

    public void onAtStation()
    {
        onStateChanged("onAtStation");
        // Arrival at a station stores its location through listener.storeLastStationLocation,
        // bypassing the relay's logged method.
        listener.storeLastStationLocation();
    }

    @Override
    public void onAtStationWithoutGnss()
    {
        onStateChanged("onAtStationWithoutGnss");
        listener.onAtStationWithoutGnss();
    }

    @Override
    public void onAtStationWithoutCoordinates()
    {
        onStateChanged("onAtStationWithoutCoordinates");
        listener.onAtStationWithoutCoordinates();
    }

    public void onAtStationEarlyStop()
    {
        onStateChanged("onAtStationEarlyStop");
        // The early-stop variant uses the separate listener call storeLastStationLocationOnStop
        // instead.
        listener.storeLastStationLocationOnStop();
    }

    @Override
    public void onWaitForArrivalAtDestination()
    {
        onStateChanged("onWaitForArrivalAtDestination");
        listener.onWaitForArrivalAtDestination();
    }

    @Override
    public void onWaitForContinue()
    {
        onStateChanged("onWaitForContinue");
        listener.onWaitForContinue();
    }

    @Override
    public void onWaitForContinueEarlyStop()
    {
        onStateChanged("onWaitForContinueEarlyStop");
        listener.onWaitForContinueEarlyStop();
    }

    @Override
    public void onWaitForContinueWithoutGnss()
    {
        onStateChanged("onWaitForContinueWithoutGnss");
        listener.onWaitForContinueWithoutGnss();
    }

    @Override
    public void onTransfer()
    {
        onStateChanged("onTransfer");
        listener.onTransfer();
    }

    public void onStationLeft()
    {
        onStateChanged("onStationLeft");
        // Leaving the station is recorded through listener.setStationLeft directly.
        // markStationLeft and startRide in the alias block reach the same listener call through
        // the logged relay method.
        listener.setStationLeft();
    }

    @Override
    public void setStationLeftOnArrival()
    {
        // The listener receives the state string onStationLeftWithoutGnss here, so anything that
        // matches on state names must look for that string, not for the method name.
        onStateChanged("onStationLeftWithoutGnss");
        listener.setStationLeftOnArrival();
    }

    @Override
    public void onWrongContinuation()
    {
        onStateChanged("onWrongContinuation");
        listener.onWrongContinuation();
    }



    public void onDestinationReached()
    {
        onStateChanged("onDestinationReached");
        // Reaching the destination is passed on as listener.onArrivalTransit, with no separate
        // destination-specific listener call.
        listener.onArrivalTransit();
    }

    @Override
    public void onLocationLost()
    {
        onStateChanged("onLocationLost");
        listener.onLocationLost();
    }

    @Override
    public void onNewPosition()
    {
        onStateChanged("onNewPosition");
        listener.onNewPosition();
    }

    @Override
    public void onLost()
    {
        onStateChanged("onLost");
        listener.onLost();
    }

    @Override
    public void onError()
    {
        onStateChanged("onError");
        listener.onError();
    }



    //---------- Notifications ----------//

    @Override
    public void notifyWaitForLocation(){
        if (debugEnabled)
        {
            // Notification forwarders log with the notify prefix. The same prefix is used for the
            // feedback requests, discardUserFeedback and onFeedbackRequiredLater.
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.notifyWaitForLocation();
    }

    @Override
    public void notifyNavigationStart(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.notifyNavigationStart();
    }

    @Override
    public void notifyNavigationStop(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.notifyNavigationStop();
    }

    @Override
    public void notifyWalkToStart(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.notifyWalkToStart();
    }

    @Override
    public void notifyWalkToStationOrDestination(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.notifyWalkToStationOrDestination();
    }

    @Override
    public void notifyCrossing(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.notifyCrossing();
    }

    @Override
    public void notifyDeparture(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.notifyDeparture();
    }

    @Override
    public void notifyDepartureState(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.notifyDepartureState();
    }

    @Override
    public void notifyWaitForArrivalAtStation(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.notifyWaitForArrivalAtStation();
    }

    @Override
    public void notifyStationReached(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.notifyStationReached();
    }

    @Override
    public void notifyTransfer(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.notifyTransfer();
    }

    @Override
    public void notifyDestinationReached(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.notifyDestinationReached();
    }

    @Override
    public void onFeedbackRequiredAtStart(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        // Only callers going through the relay reach this logged version. The
        // onWalkToStartPosition entry calls the listener's method directly.
        listener.onFeedbackRequiredAtStart();
    }

    @Override
    public void askFeedbackAtStation(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.askFeedbackAtStation();
    }

    @Override
    public void askFeedbackNear(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.askFeedbackNear();
    }

    @Override
    public void askFeedbackLate(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.askFeedbackLate();
    }

    @Override
    public void askFeedbackTransfer(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.askFeedbackTransfer();
    }

    @Override
    public void askFeedbackDeparture(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.askFeedbackDeparture();
    }

    @Override
    public void notifyStationLeftOrWalk(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.notifyStationLeftOrWalk();
    }

    @Override
    public void notifyRecover(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.notifyRecover();
    }

    @Override
    public void discardUserFeedback(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        // Seven alias names end here, including checkDeparture, dismissWarning, restartNavigation
        // and waitForDeparture.
        listener.discardUserFeedback();
    }

    //---------- Work behind the state entries above ----------//

    @Override
    public void resumeTracking()
    {
        if (debugEnabled)
        {
            // Logged counterparts of the listener calls that the non-override state entries make
            // directly. Callers that go through these get a callback line, and the state entries
            // do not.
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.resumeTracking();
    }

    @Override
    public void pauseTracking()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.pauseTracking();
    }

    @Override
    public void initTransferInfoAtStart()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.initTransferInfoAtStart();
    }

    @Override
    public void storeLastStationLocation()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // clearTransferInfo, onAtTransferStation, onAtTransitStation and stopTracking all end
        // here.
        listener.storeLastStationLocation();
    }

    @Override
    public void storeLastStationLocationOnStop()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.storeLastStationLocationOnStop();
    }

    @Override
    public void setStationLeft()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.setStationLeft();
    }

    @Override
    public void onGnssLost()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        // showGnssMissing in the alias block reaches the listener through this method.
        listener.onGnssLost();
    }

    @Override
    public void onArrivalTransit()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onArrivalTransit();
    }

    @Override
    public void onFeedbackRequiredLater()
    {
        if (debugEnabled)
        {
            // Logged with the notify prefix, unlike the callback prefix used by its neighbours in
            // this group.
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onFeedbackRequiredLater();
    }

    //---------- Guards and actions under the names the states call ----------//

    // Each state names its guards and actions in its own words. These names answer with the
    // listener method that does that work; a few combine or negate the listener's answers.

    public void onStatusA()
    {
        // Aliases call the relay's own forwarders, not the listener, so the target's debug logging
        // and any state reporting apply to them as well.
        onLocationLogRequested();
    }

    public void onStatusB()
    {
        onAccuracyOnRoute();
    }

    public void onStatusC()
    {
        onAccuracyNearRoute();
    }

    public void onStatusD()
    {
        onAccuracyOffRoute();
    }

    public void advanceJourney()
    {
        askFeedbackLate();
    }

    public void advanceToStation()
    {
        moveToNextStep();
    }

    public void advanceTransferIndex()
    {
        updateTransferState();
    }

    public void advanceWalk()
    {
        // The boolean from lookAheadNoDelay is dropped, so only the listener's side effects matter
        // here. needsRefresh makes the same call and returns the answer.
        lookAheadNoDelay();
    }

    public void beginWalking()
    {
        storeWalkStart();
    }

    public void beginWalkingWithoutGnss()
    {
        // Identical to beginWalking, so the listener cannot tell from this call whether GNSS was
        // present.
        storeWalkStart();
    }

    public boolean canStartJourney()
    {
        // Guard aliases return the target's answer unchanged. canStartJourney is true exactly when
        // the listener's isDepartureLate is.
        return isDepartureLate();
    }

    public void checkContinuation()
    {
        storeStartTime();
    }

    public void checkDeparture()
    {
        discardUserFeedback();
    }

    public void clearDepartureCheck()
    {
        discardUserFeedback();
    }

    public void clearDepartureInfo()
    {
        clearDelay();
    }

    public void clearDepartureState()
    {
        clearWalkStart();
    }

    public void clearDepartureWait()
    {
        discardUserFeedback();
    }

    public void clearEarlyStop()
    {
        moveToNextStep();
    }

    public void clearGnssState()
    {
        updateDelayFromSchedule();
    }

    public void clearLeaveInfo()
    {
        clearWalkStart();
    }

    public void clearNavigationState()
    {
        updateTrackingForArrival();
    }

    public void clearRoute()
    {
        clearDelay();
    }

    public void clearStopData()
    {
        updateArrivalDelay();
    }

    public void clearTransferInfo()
    {
        storeLastStationLocation();
    }

    public void clearWaitingState()
    {
        clearWalkingStart();
    }

    public void continueJourney()
    {
        updateTrackingForDeparture();
    }

    public void continueJourneyState()
    {
        storeStartTime();
    }

    public void dismissWarning()
    {
        discardUserFeedback();
    }

    public void finishBoarding()
    {
        reportDelayNear();
    }

    public void finishJourney()
    {
        onStepStart();
    }

    public void finishWalk()
    {
        updateDepartureStop();
    }

    public void handleLocationLost()
    {
        updateDelayFromSchedule();
    }

    public void handleNewPosition()
    {
        initTransferInfo();
    }

    public void handleNewWalkPosition()
    {
        updateTransferState();
    }

    public void handlePositionWithoutDeparture()
    {
        updateDelayFromSchedule();
    }

    public void handleStationReached()
    {
        reportDelayNear();
    }

    public void handleTransferMissed()
    {
        askFeedbackTransfer();
    }

    public void handleTransferStation()
    {
        checkAlternativeRouteAtStart();
    }

    public boolean hasArrived()
    {
        return isCloserToStepEnd();
    }

    public boolean hasContinuationChanged()
    {
        return isContinuationMissed();
    }

    public boolean hasDeparted()
    {
        // Negated. If isMidStartRange is true this returns false, and if it is false this returns
        // true. isDeparted below behaves the same.
        return !isMidStartRange();
    }

    public boolean hasDestination()
    {
        return isRemoteFromRoute();
    }

    public boolean hasGnss()
    {
        return isDriving();
    }

    public boolean hasGnssFix()
    {
        return isCloseToRoute();
    }

    public boolean hasJourney()
    {
        return isTransferStep();
    }

    public boolean hasLeftStation()
    {
        return isArrivalAhead();
    }

    public boolean hasLocation()
    {
        return startRouteAtLocation();
    }

    public boolean hasLocationFix()
    {
        return isWideStartRange();
    }

    public boolean hasNewPosition()
    {
        return isNearStepStart();
    }

    public boolean hasPendingStop()
    {
        // hasContinuationChanged, hasPendingStop and isTransferStationReached all return
        // isContinuationMissed, so they cannot disagree within a single listener state.
        return isContinuationMissed();
    }

    public boolean hasPolyline()
    {
        return isPolylineAvailable();
    }

    public boolean hasPositionFix()
    {
        return isPolylineAvailable();
    }

    public boolean hasReachedEndOfJourneyStep()
    {
        return isArrivalSoon();
    }

    public boolean hasReachedEndOfLateJourneyStep()
    {
        return isArrivalAhead();
    }

    public boolean hasReachedStart()
    {
        return isDepartureSoon();
    }

    public boolean hasStartPosition()
    {
        return isWalk();
    }

    public void hideWaitForDepartureAfterBoarding()
    {
        discardUserFeedback();
    }

    public boolean isApproachingStation()
    {
        return isAtRouteLine();
    }

    public boolean isArrivedAtDestination()
    {
        return isEndOfRoute();
    }

    public boolean isArrivingAtStation()
    {
        return isArrivalSoon();
    }

    public boolean isAtDeparturePoint()
    {
        return isNearStepStart();
    }

    public boolean isAtEndStation()
    {
        return isArrivalAhead();
    }

    public boolean isAtStation()
    {
        return isNearStepStart();
    }

    public boolean isAtStepEnd()
    {
        return isNearStepEnd();
    }

    public boolean isAtStop()
    {
        return isNearStepStart();
    }

    public boolean isBackOnRoute()
    {
        return isCloseToRoute();
    }

    public boolean isBeforeStart()
    {
        return isDepartureAhead();
    }

    public boolean isBoarding()
    {
        return isWideEndRange();
    }

    public boolean isBoardingDetected()
    {
        return isDriving();
    }

    public boolean isBoardingTimeout()
    {
        // Shares isCloseToRoute with isOnRoute, so a boarding timeout and being on the route
        // report the same value.
        return isCloseToRoute();
    }

    public boolean isCrossingActive()
    {
        return isCrossing();
    }

    public boolean isCrossingDone()
    {
        return isEndOfRoute();
    }

    public boolean isCrossingRequired()
    {
        return isCrossing();
    }

    public boolean isDeparted()
    {
        return !isMidStartRange();
    }

    public boolean isDepartureDelayed()
    {
        return isDepartureMissed();
    }

    public boolean isDepartureDue()
    {
        return isDepartureSoon();
    }

    public boolean isDeparturePending()
    {
        return isDepartureLate();
    }

    public boolean isDepartureReady()
    {
        return isDepartureLate();
    }

    public boolean isDepartureTimeReached()
    {
        return isDepartureLate();
    }

    public boolean isDestination()
    {
        return isRouteEnd();
    }

    public boolean isDestinationReached()
    {
        return isEndOfRoute();
    }

    public boolean isDeviating()
    {
        return isRemoteFromRoute();
    }

    public boolean isFinished()
    {
        // isFinished and isLocationInaccurate both return isRecentFeedback.
        return isRecentFeedback();
    }

    public boolean isGnssAvailable()
    {
        return isDepartureLate();
    }

    public boolean isGnssRequired()
    {
        return isDepartureLate();
    }

    public boolean isIdle()
    {
        return isNoMove();
    }

    public boolean isInTransit()
    {
        return isLastStep();
    }

    public boolean isInsideVehicle()
    {
        return isTransferStep();
    }

    public boolean isJourneyActive()
    {
        return isCloserToStepEnd();
    }

    public boolean isJourneyEnded()
    {
        return isCloseToRoute();
    }

    public boolean isJourneyFinished()
    {
        return isArrivalMissed();
    }

    public boolean isJourneyLate()
    {
        return isArrivalMissed();
    }

    public boolean isJourneyMode()
    {
        return isTransferStep();
    }

    public boolean isJourneyOff()
    {
        return isNearStepEnd();
    }

    public boolean isJourneyRestored()
    {
        // Calls lookAheadNoDelay first for its effect on the listener and discards its answer, so
        // the result is isCloseToRoute alone. Example: lookAheadNoDelay false and isCloseToRoute
        // true give true.
        lookAheadNoDelay();
        return isCloseToRoute();
    }

    public boolean isJourneyTowards()
    {
        // The same two calls in the same order as isJourneyRestored, so the two guards always
        // return the same value for the same listener state.
        lookAheadNoDelay();
        return isCloseToRoute();
    }

    public boolean isJourneyWithoutGnss()
    {
        return isCloserToStepEnd();
    }

    public boolean isLeavingStation()
    {
        return isDriving();
    }

    public boolean isLocationInaccurate()
    {
        return isRecentFeedback();
    }

    public boolean isLocationOutdated()
    {
        return isNearFeedbackLocation();
    }

    public boolean isNearDestination()
    {
        return isAtRouteLine();
    }

    public boolean isNearStation()
    {
        return isWideEndRange();
    }

    public boolean isNearStop()
    {
        return isNearStepStart();
    }

    public boolean isNearTransitStation()
    {
        return isEndOfRoute();
    }

    public boolean isNewJourneyPosition()
    {
        return isNearStepEnd();
    }

    public boolean isNewPosition()
    {
        return isNearLastStation();
    }

    public boolean isOffRoute()
    {
        return isRemoteFromRoute();
    }

    public boolean isOnBoard()
    {
        return isDriving();
    }

    public boolean isOnJourney()
    {
        return isDriving();
    }

    public boolean isOnRoute()
    {
        return isCloseToRoute();
    }

    public boolean isPossiblyWalking()
    {
        return isWalking();
    }

    public boolean isSpeedTransitionRequired()
    {
        return isNoMove();
    }

    public boolean isStationAhead()
    {
        return isArrivalSoon();
    }

    public boolean isStationArrival()
    {
        return isNearStepEnd();
    }

    public boolean isStationDeparted()
    {
        return isArrivalMissed();
    }

    public boolean isStationKnown()
    {
        return hasArrivalStop();
    }

    public boolean isStationLeftWithoutGnss()
    {
        return isNoMove();
    }

    public boolean isStationReached()
    {
        return isNearStepEnd();
    }

    public boolean isStationWithoutGnss()
    {
        return isArrivalSoon();
    }

    public boolean isStepEnded()
    {
        return isNearStepEnd();
    }

    public boolean isStillLate()
    {
        return isArrivalMissed();
    }

    public boolean isStillOffRoute()
    {
        return isRemoteFromRoute();
    }

    public boolean isStopReached()
    {
        return isEndOfStep();
    }

    public boolean isTowardsReached()
    {
        return isCloserToLineEnd();
    }

    public boolean isTransferBackward()
    {
        return isTransferMissed();
    }

    public boolean isTransferForward()
    {
        // isTransferForward asks lookAheadNextStations, while isTransferBackward asks
        // isTransferMissed. The two directions come from unrelated listener calls.
        return lookAheadNextStations();
    }

    public boolean isTransferPending()
    {
        return isTransferMissed();
    }

    public boolean isTransferStationReached()
    {
        return isContinuationMissed();
    }

    public boolean isTransferring()
    {
        return isNearStepStart();
    }

    public boolean isUnchanged()
    {
        return isNoMove();
    }

    public boolean isWaitingForDeparture()
    {
        return isArrivalSoon();
    }

    public boolean isWaitingForGnss()
    {
        return isDepartureMissed();
    }

    public boolean isWaitingForLocation()
    {
        return isPolylineAvailable();
    }

    public boolean isWaitingForTransfer()
    {
        return isTransferMissed();
    }

    public boolean isWalkingMode()
    {
        return isWalk();
    }

    public boolean isWalkingNearStation()
    {
        return isWideEndRange();
    }

    public boolean isWalkingOnRoute()
    {
        return isWalk();
    }

    public boolean isWalkingPossible()
    {
        return isPolylineAvailable();
    }

    public boolean isWalkingTowards()
    {
        return isCloseToRoute();
    }

    public boolean isWalkingTowardsPosition()
    {
        return isDriving();
    }

    public boolean isWrongContinuation()
    {
        return isTransferMissed();
    }

    public void markArrived()
    {
        updateDelayAtArrival();
    }

    public void markDeparture()
    {
        initTransferInfo();
    }

    public void markStationLeft()
    {
        setStationLeft();
    }

    public boolean needsRefresh()
    {
        // Unlike advanceWalk, which makes the same call, this returns the listener's
        // lookAheadNoDelay answer.
        return lookAheadNoDelay();
    }

    public boolean needsRouteLine()
    {
        return isPolylineAvailable();
    }

    public void notifyDepartureDone()
    {
        updateTrackingForDeparture();
    }

    public void notifyListeners()
    {
        // notifyListeners and refreshDisplay both send notifyWaitForArrivalAtStation.
        notifyWaitForArrivalAtStation();
    }

    public void notifyStateChanged()
    {
        // Two calls in order, notifyRecover and then requestRepeat, so the listener sees the
        // recover notice before the repeat request.
        notifyRecover();
        requestRepeat();
    }

    public void onArrivalCleanup()
    {
        notifyDestinationReached();
    }

    public void onAtTransferStation()
    {
        storeLastStationLocation();
    }

    public void onAtTransitStation()
    {
        storeLastStationLocation();
    }

    public void onBoardingAccepted()
    {
        // Updates departure tracking before asking for a repeat. The boolean from
        // updateTrackingForDeparture is not checked, so requestRepeat runs whatever it returns.
        updateTrackingForDeparture();
        requestRepeat();
    }

    public void onContinueNavigation()
    {
        // onContinueNavigation and startDepartureTimer both end in extendMaxDelay.
        extendMaxDelay();
    }

    public void onDepartureStarted()
    {
        onStepStart();
    }

    public void onEnterState()
    {
        storeWalkingStart();
    }

    public void onJourneyDelayed()
    {
        updateDelayFromSchedule();
    }

    public void onJourneyOff()
    {
        moveToNextStep();
    }

    public void onJourneyResume()
    {
        onStepStart();
    }

    public void onJourneyStarted()
    {
        updateTransferState();
    }

    public void onLocationLostAtTransfer()
    {
        moveToNextStep();
    }

    public void onNearStationEntry()
    {
        updateTransferState();
    }

    public void onRouteUpdated()
    {
        updateDelayFromSchedule();
    }

    public void onStateEntered()
    {
        // Entering this state sends notifyNavigationStop to the listener.
        notifyNavigationStop();
    }

    public void onTransferMissed()
    {
        askFeedbackTransfer();
    }

    public void onTransferWait()
    {
        storeStartTime();
    }

    public void onTransferWithoutStop()
    {
        moveToNextStep();
    }

    public void onWaitingWithoutGnss()
    {
        askFeedbackAtStation();
    }

    public void onWalkingNearStationEntered()
    {
        notifyWalkToStationOrDestination();
    }

    public void onWalkingNearStationEntry()
    {
        initTransferInfo();
    }

    public void onWalkingNoGnss()
    {
        clearWalkingStart();
    }

    public void onWalkingPosition()
    {
        updateTransferState();
    }

    public void onWalkingWithoutGnssDone()
    {
        initTransferInfo();
    }

    public void onWalkingWithoutGnssStop()
    {
        moveToNextStep();
    }

    public void prepareCrossing()
    {
        // Crossing preparation is only a notification. startCrossing records the walking start
        // instead.
        notifyCrossing();
    }

    public void prepareTransitStation()
    {
        updateArrivalDelay();
    }

    public void prepareWithoutGnss()
    {
        updateDelayFromSchedule();
    }

    public void refresh()
    {
        notifyStationLeftOrWalk();
    }

    public void refreshDisplay()
    {
        notifyWaitForArrivalAtStation();
    }

    public void refreshMap()
    {
        checkEarlyArrival();
    }

    public void refreshNavigation()
    {
        notifyWalkToStart();
    }

    public void refreshRoute()
    {
        updateTransferState();
    }

    public void refreshState()
    {
        askFeedbackNear();
    }

    public void requestRouteLine()
    {
        // Same listener call as stopLeaveTracking.
        onNoUpdate();
    }

    public void resetGuidance()
    {
        clearWalkingStart();
    }

    public void resetJourney()
    {
        moveToNextStep();
    }

    public void resetLocation()
    {
        clearWalkStart();
    }

    public void resetNavigation()
    {
        storeStartTime();
    }

    public void resetNavigationCounters()
    {
        storeStartTime();
    }

    public void resetPosition()
    {
        updateDelayFromSchedule();
    }

    public void resetPositionTracking()
    {
        clearWalkingStart();
    }

    public void resetStation()
    {
        moveToNextStep();
    }

    public void resetStationData()
    {
        clearWalkingStart();
    }

    public void resetTimeout()
    {
        storeStartTime();
    }

    public void resetWalking()
    {
        clearWalkingStart();
    }

    public void resetWalkingState()
    {
        storeWalkStart();
    }

    public void restartNavigation()
    {
        discardUserFeedback();
    }

    public void resumeNavigation()
    {
        updateTransferState();
    }

    public void showContinueWithoutGnss()
    {
        // Goes through a state entry, so the listener first receives onStateChanged with
        // onWaitForContinueWithoutGnss and then its own onWaitForContinueWithoutGnss.
        onWaitForContinueWithoutGnss();
    }

    public void showGnssMissing()
    {
        onGnssLost();
    }

    public void showWaitForDeparture()
    {
        // State entry first, then the notification. The listener sees
        // onStateChanged("onWaitForDeparture"), then onWaitForDeparture, then notifyDeparture, in
        // that order.
        onWaitForDeparture();
        notifyDeparture();
    }

    public void showWaitForDepartureAfterBoarding()
    {
        onWaitForDepartureAfterBoarding();
        // The same three-step order as showWaitForDeparture, using the after-boarding state name.
        notifyDeparture();
    }

    public void showWrongContinuation()
    {
        // Enters the wrong-continuation state and then asks for departure feedback, so the state
        // name reaches the listener before the feedback request.
        onWrongContinuation();
        askFeedbackDeparture();
    }

    public void startCrossing()
    {
        storeWalkingStart();
    }

    public void startDepartureCheck()
    {
        storeStartTime();
    }

    public void startDepartureTimer()
    {
        extendMaxDelay();
    }

    public void startJourney()
    {
        // The boolean from startRouteAtLocation is dropped. hasLocation makes the same call and
        // returns it.
        startRouteAtLocation();
    }

    public void startLeaveTracking()
    {
        updateTrackingForArrival();
    }

    public void startRide()
    {
        setStationLeft();
    }

    public void startStationTimer()
    {
        storeStartTime();
    }

    public void startTransferTimer()
    {
        // startTransferTimer and finishWalk both end in updateDepartureStop.
        updateDepartureStop();
    }

    public void startWaiting()
    {
        // notifyNavigationStart is sent before notifyWaitForLocation.
        notifyNavigationStart();
        notifyWaitForLocation();
    }

    public void stopLeaveTracking()
    {
        onNoUpdate();
    }

    public void stopTimers()
    {
        updateTrackingForArrival();
    }

    public void stopTracking()
    {
        // Stopping tracking here only stores the last station location. Pausing location tracking
        // goes through onFsmStop instead.
        storeLastStationLocation();
    }

    public void stopWalkingTimer()
    {
        clearWalkingStart();
    }

    public void update()
    {
        notifyWalkToStationOrDestination();
    }

    public void updateArrival()
    {
        onStepStart();
    }

    public void updateDepartureDelay()
    {
        askFeedbackAtStation();
    }

    public void updateDisplay()
    {
        // updateDisplay sends notifyStationReached, while refreshDisplay sends
        // notifyWaitForArrivalAtStation.
        notifyStationReached();
    }

    public void updateJourney()
    {
        updateTransferState();
    }

    public boolean updateLocation()
    {
        // Unlike continueJourney and notifyDepartureDone, which make the same call, this alias
        // returns the listener's answer.
        return updateTrackingForDeparture();
    }

    public void updateNavigation()
    {
        updateTransferState();
    }

    public void updateNextStation()
    {
        updateTransferState();
    }

    public void updatePosition()
    {
        // The boolean from lookAheadStation is dropped, so only the listener's side effects count.
        lookAheadStation();
    }

    public void updateRouteProgress()
    {
        updateDelayAtArrival();
    }

    public void updateSpeed()
    {
        reportDelayNear();
    }

    public void updateState()
    {
        updateTransferState();
    }

    public void waitForDeparture()
    {
        // Only discards user feedback. Entering the wait-for-departure state goes through
        // showWaitForDeparture instead.
        discardUserFeedback();
    }
}
