package de.tormetra.navigation.state;

import de.tormetra.navigation.ftp.NavigationLogger;
import de.tormetra.tafdroid.StubUtil;

/**
 * Sits between the state machine and a BaseNavigationListener. Transition and feedback calls go
 * only into the StateContext. Callbacks, statuses, state entries and notifications are forwarded
 * one-to-one to the listener. Apart from optional logging, the relay keeps no state and never
 * alters an argument or a return value.
 */
public class NavigationEventRelay implements RouteNavigationListener
{
    /**
     * Receives every forwarded call. It is not null-checked, so a null listener fails only at the
     * first forwarded call, not at construction.
     */
    private final BaseNavigationListener listener;
    /**
     * Created in the constructor and never exposed or replaced, so this relay is the only way in
     * to it.
     */
    private final StateContext stateMachine;
    /**
     * Off by default. When false, no log line is written and StubUtil.currentMethodName() is not
     * evaluated at all.
     */
    private boolean debugEnabled = false;

    /**
     * The listener is assigned before the StateContext is built. If the StateContext calls back
     * into this relay from its own constructor, the listener is already set. The stateMachine
     * field is still null at that moment, so transition and feedback methods must not be reached
     * from there.
     */
    public NavigationEventRelay(BaseNavigationListener listener)
    {
        this.listener = listener;
        // Hands the state machine this relay, so whatever it reports through it reaches the
        // listener via the forwarding methods below.
        this.stateMachine = new StateContext(this);
    }

    /**
     * The active flag lives only in the state machine. This class never checks it, so logging and
     * forwarding here happen whether or not the machine is active.
     */
    public void setActive(boolean active)
    {
        this.stateMachine.setActive(active);
    }

    /**
     * May be toggled at any time and takes effect from the next relayed call.
     */
    public void setDebugEnabled(boolean debugEnabled){
        this.debugEnabled = debugEnabled;
    }

    /**
     * Each transition fires exactly one StateContext event whose name differs from its own, and
     * none calls the listener directly. The mapping is: Forward to startNavigationWithJourney,
     * Back to startNavigation, Next to stopNavigation, Previous to setLocation, Finish to
     * poorLocation, Stop to locationLost, Start to setSpeed. Keep this table in mind when adding
     * or renaming one.
     */
    public void onTransitionForward()
    {
        // The log line is written before the event fires. Any state or callback lines the event
        // causes synchronously therefore appear after it in the log.
        if (debugEnabled)
        {
            NavigationLogger.logFsm("transition: " + StubUtil.currentMethodName());
        }
        this.stateMachine.startNavigationWithJourney();
    }

    public void onTransitionBack()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("transition: " + StubUtil.currentMethodName());
        }
        this.stateMachine.startNavigation();
    }

    public void onTransitionNext()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("transition: " + StubUtil.currentMethodName());
        }
        this.stateMachine.stopNavigation();
    }

    public void onTransitionPrevious()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("transition: " + StubUtil.currentMethodName());
        }
        this.stateMachine.setLocation();
    }

    public void onTransitionFinish()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("transition: " + StubUtil.currentMethodName());
        }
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
        this.stateMachine.setSpeed();
    }


    //---------- Feedback ----------//

    public void onFeedbackPrimary()
    {
        // Feedback also goes only to the state machine: Primary fires continueNavigation and
        // Secondary fires stillWaitingForDeparture. The "feedback: " prefix keeps these apart from
        // transitions in the log.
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
        this.stateMachine.stillWaitingForDeparture();
    }

    //---------- Callbacks ----------//

    @Override
    public void onCallback1()
    {
        // Callbacks are logged first and then forwarded unchanged. The line appears even if the
        // listener throws. Nothing here catches, so an exception from the listener reaches the
        // caller.
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback1();
    }

    @Override
    public void onCallback2()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback2();
    }

    /**
     * Boolean callbacks return the listener's answer as is, with no default added here. The
     * caller's decision rests entirely on the listener.
     */
    @Override
    public boolean onCallback3()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback3();
    }

    @Override
    public boolean onCallback4()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback4();
    }

    @Override
    public boolean onCallback5()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback5();
    }

    @Override
    public boolean onCallback6()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback6();
    }

    @Override
    public boolean onCallback7()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback7();
    }

    @Override
    public boolean onCallback8()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback8();
    }

    public boolean isLostCallback()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback8();
    }

    @Override
    public boolean onCallback10()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback10();
    }

    @Override
    public void onCallback11()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback11();
    }

    @Override
    public boolean onCallback12()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback12();
    }

    @Override
    public boolean onCallback13()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback13();
    }

    @Override
    public void onCallback14()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback14();
    }

    @Override
    public void onCallback15()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback15();
    }

    @Override
    public void onCallback16()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback16();
    }

    @Override
    public boolean onCallback17()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback17();
    }

    @Override
    public boolean onCallback18()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback18();
    }

    @Override
    public void onCallback19()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback19();
    }

    @Override
    public void onCallback20()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback20();
    }

    @Override
    public void onCallback21()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback21();
    }

    @Override
    public void onCallback22()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback22();
    }

    @Override
    public void onCallback23()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback23();
    }

    @Override
    public void onCallback24()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback24();
    }

    @Override
    public void onCallback25()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback25();
    }

    @Override
    public void onCallback26()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback26();
    }

    @Override
    public void onCallback27()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback27();
    }

    @Override
    public void onCallback28()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback28();
    }

    @Override
    public boolean onCallback29()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback29();
    }

    @Override
    public void onCallback30()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback30();
    }

    @Override
    public void onCallback31()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback31();
    }

    @Override
    public void onCallback32()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback32();
    }

    @Override
    public void onCallback33()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback33();
    }

    @Override
    public boolean onCallback34()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback34();
    }

    @Override
    public boolean onCallback35()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback35();
    }

    @Override
    public boolean onCallback36()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback36();
    }

    @Override
    public boolean onCallback37()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback37();
    }

    @Override
    public boolean onCallback38()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback38();
    }

    @Override
    public boolean onCallback39()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback39();
    }

    @Override
    public boolean onCallback40()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback40();
    }

    @Override
    public boolean onCallback41()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback41();
    }

    @Override
    public boolean onCallback42()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback42();
    }


    @Override
    public boolean onCallback43()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback43();
    }

    @Override
    public boolean onCallback44()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback44();
    }

    @Override
    public boolean onCallback45()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback45();
    }

    @Override
    public boolean onCallback46()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback46();
    }

    @Override
    public boolean onCallback47()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback47();
    }

    @Override
    public boolean onCallback48()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback48();
    }

    @Override
    public boolean onCallback49()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback49();
    }

    @Override
    public boolean onCallback50()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback50();
    }

    @Override
    public boolean onCallback51()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback51();
    }

    @Override
    public boolean onCallback52()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback52();
    }

    @Override
    public boolean onCallback53()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback53();
    }

    @Override
    public boolean onCallback54()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback54();
    }

    @Override
    public boolean onCallback55()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback55();
    }

    @Override
    public boolean onCallback56()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback56();
    }

    @Override
    public boolean onCallback57()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback57();
    }

    @Override
    public boolean onCallback58()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback58();
    }

    @Override
    public boolean onCallback59()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback59();
    }

    @Override
    public boolean onCallback60()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback60();
    }

    @Override
    public boolean onCallback61()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback61();
    }

    @Override
    public boolean onCallback62()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback62();
    }

    @Override
    public boolean onCallback63()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback63();
    }

    @Override
    public boolean onCallback64()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback64();
    }

    @Override
    public boolean onCallback65()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback65();
    }

    @Override
    public boolean onCallback66()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback66();
    }

    @Override
    public boolean onCallback67()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback67();
    }

    @Override
    public boolean onCallback68()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback68();
    }

    @Override
    public boolean onCallback69()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback69();
    }

    @Override
    public boolean onCallback70()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        return listener.onCallback70();
    }

    @Override
    public void onCallback71()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback71();
    }

    @Override
    public void onCallback72()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("callback: " + StubUtil.currentMethodName());
        }
        listener.onCallback72();
    }


    //---------- Statuses ----------//

    @Override
    public void onStatusA()
    {
        // Status calls are forwarded like callbacks, under the "status: " log prefix.
        if (debugEnabled)
        {
            NavigationLogger.logFsm("status: " + StubUtil.currentMethodName());
        }
        listener.onStatusA();
    }

    @Override
    public void onStatusB()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("status: " + StubUtil.currentMethodName());
        }
        listener.onStatusB();
    }

    @Override
    public void onStatusC()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("status: " + StubUtil.currentMethodName());
        }
        listener.onStatusC();
    }

    @Override
    public void onStatusD()
    {
        if (debugEnabled)
        {
            NavigationLogger.logFsm("status: " + StubUtil.currentMethodName());
        }
        listener.onStatusD();
    }


    //---------- States ----------//

    @Override
    public void onStateChanged(String state)
    {
        // Logs the state name only in debug mode but always forwards it, so the listener sees
        // every state change whether logging is on or not.
        if (debugEnabled)
        {
            NavigationLogger.logFsm("new state: " + state);
        }
        listener.onStateChanged(state);
    }

    /**
     * Every state entry notifies in the same order: first onStateChanged with the state name, then
     * the specific method. A listener handling both always sees the generic call first. The name
     * is passed as a literal because the logging happens inside onStateChanged, where a
     * method-name lookup would only yield "onStateChanged". Renaming a state method means changing
     * its literal too.
     */
    @Override
    public void onFsmStart()
    {
        // Goes through this class's onStateChanged rather than the listener's, so the "new state:
        // " log line is written as well as forwarded.
        onStateChanged("onFsmStart");
        listener.onFsmStart();
    }

    @Override
    public void onFsmStop()
    {
        onStateChanged("onFsmStop");
        listener.onFsmStop();
    }

    @Override
    public void onStartWithJourney()
    {
        onStateChanged("onStartWithJourney");
        listener.onStartWithJourney();
    }

    @Override
    public void onWalkToStartPosition()
    {
        onStateChanged("onWalkToStartPosition");
        listener.onWalkToStartPosition();
    }

    @Override
    public void onWalkToStartPositionWithoutGnss()
    {
        onStateChanged("onWalkToStartPositionWithoutGnss");
        listener.onWalkToStartPositionWithoutGnss();
    }

    @Override
    public void onWalkToStartPositionAfterDepartureTimeWithoutGnss()
    {
        onStateChanged("onWalkToStartPositionAfterDepartureTimeWithoutGnss");
        listener.onWalkToStartPositionAfterDepartureTimeWithoutGnss();
    }


    @Override
    public void onWalking()
    {
        onStateChanged("onWalking");
        listener.onWalking();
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

    @Override
    public void onAtStation()
    {
        onStateChanged("onAtStation");
        listener.onAtStation();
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

    @Override
    public void onAtStationEarlyStop()
    {
        onStateChanged("onAtStationEarlyStop");
        listener.onAtStationEarlyStop();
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

    @Override
    public void onStationLeft()
    {
        onStateChanged("onStationLeft");
        listener.onStationLeft();
    }

    @Override
    public void onStationLeftWithoutGnss()
    {
        onStateChanged("onStationLeftWithoutGnss");
        listener.onStationLeftWithoutGnss();
    }

    @Override
    public void onWrongContinuation()
    {
        onStateChanged("onWrongContinuation");
        listener.onWrongContinuation();
    }



    @Override
    public void onDestinationReached()
    {
        onStateChanged("onDestinationReached");
        listener.onDestinationReached();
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
    public void onNotify1(){
        // Notifications are void and forwarded unchanged under the "notify: " log prefix.
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify1();
    }

    @Override
    public void onNotify2(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify2();
    }

    @Override
    public void onNotify3(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify3();
    }

    @Override
    public void onNotify4(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify4();
    }

    @Override
    public void onNotify5(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify5();
    }

    @Override
    public void onNotify6(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify6();
    }

    @Override
    public void onNotify7(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify7();
    }

    @Override
    public void onNotify8(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify8();
    }

    @Override
    public void onNotify9(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify9();
    }

    @Override
    public void onNotify10(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify10();
    }

    @Override
    public void onNotify11(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify11();
    }

    @Override
    public void onNotify12(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify12();
    }

    @Override
    public void onNotify13(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify13();
    }

    @Override
    public void onNotify14(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify14();
    }

    @Override
    public void onNotify15(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify15();
    }

    @Override
    public void onNotify16(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify16();
    }

    @Override
    public void onNotify17(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify17();
    }

    @Override
    public void onNotify18(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify18();
    }

    @Override
    public void onNotify19(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify19();
    }

    @Override
    public void onNotify20(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify20();
    }

    @Override
    public void onNotify21(){
        if (debugEnabled)
        {
            NavigationLogger.logFsm("notify: " + StubUtil.currentMethodName());
        }
        listener.onNotify21();
    }

}
