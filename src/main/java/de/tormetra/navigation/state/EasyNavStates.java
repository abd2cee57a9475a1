/*
 * Holds the single shared instance of every navigation state as a static final field, and
 * transitions throughout the package name their target through these fields, for example
 * setState(EasyNavStates.stationLeft). Each instance is built with a name string, which the
 * statemap base class returns from getName and which appears in NavigationState's
 * undefined-transition message, and an ordinal. The public states carry ordinals 0 to 57, one
 * each, in order of declaration, and a private default state carries -1. Because one instance
 * serves every context, a state class must keep per-run data in the context, not in its own
 * fields.
 */
package de.tormetra.navigation.state;

/**
 * Declared abstract with only static fields, so it is never instantiated; it is used only through
 * its static members.
 */
abstract class EasyNavStates {
    /**
     * Fields are created in textual order when the class is first initialized; state methods read
     * them only at transition time, so a state may name a target declared further down.
     */
    public static final StartState start = new StartState("EasyNavMap.Start", 0);
    public static final WaitForLocation waitForLocation =
        new WaitForLocation("EasyNavMap.WaitForLocation", 1);
    public static final StartNavigationWithJourneyState startNavigationWithJourney
        = new StartNavigationWithJourneyState("EasyNavMap.StartNavigationWithJourney", 2);
    /**
     * Name strings all start with "EasyNavMap." followed by the state name, and that full string
     * is what getName yields, e.g. "EasyNavMap.Stop" in an exception raised from this state.
     */
    public static final Stop stop = new Stop("EasyNavMap.Stop", 3);
    public static final DestinationReachedState destinationReached =
        new DestinationReachedState("EasyNavMap.DestinationReached", 4);
    public static final ErrorState error = new ErrorState("EasyNavMap.Error", 5);
    public static final WalkingState walking = new WalkingState("EasyNavMap.Walking", 6);
    public static final WalkingTowards walkingTowards =
        new WalkingTowards("EasyNavMap.WalkingTowards", 7);
    public static final WalkingNearStationState walkingNearStation =
        new WalkingNearStationState("EasyNavMap.WalkingNearStation", 8);
    public static final CrossingState crossing = new CrossingState("EasyNavMap.Crossing", 9);
    public static final WalkingNearStationAfterArrival walkingNearStationAfterArrival =
        new WalkingNearStationAfterArrival("EasyNavMap.WalkingNearStationAfterArrival", 10);
    public static final DriveSpeedWhileWalkingState driveSpeedWhileWalking =
        new DriveSpeedWhileWalkingState("EasyNavMap.DriveSpeedWhileWalking", 11);
    public static final PossiblyWalkingState possiblyWalking =
        new PossiblyWalkingState("EasyNavMap.PossiblyWalking", 12);
    public static final WalkingWithoutPolylineState walkingWithoutPolyline =
        new WalkingWithoutPolylineState("EasyNavMap.WalkingWithoutPolyline", 13);
    public static final WalkingWithoutGnss walkingWithoutGnss =
        new WalkingWithoutGnss("EasyNavMap.WalkingWithoutGnss", 14);
    /**
     * The type and the name string do not always share the same form, as here and in
     * waitForContinueWithoutGnss; maintainers should match states by the field, not by the class
     * name.
     */
    public static final Boarding boarding = new Boarding("EasyNavMap.Boarding", 15);
    public static final JourneyState journey = new JourneyState("EasyNavMap.Journey", 16);
    /**
     * This is the state whose setLocation chooses among waitForArrivalAtDestination,
     * waitForArrivalAtTransferStation and waitForArrivalAtTransitStation.
     */
    public static final AtEndOfJourneyState atEndOfJourneyStep =
        new AtEndOfJourneyState("EasyNavMap.AtEndOfJourneyStep", 17);
    public static final JourneyTowardsState journeyTowards =
        new JourneyTowardsState("EasyNavMap.JourneyTowards", 18);
    public static final JourneyOffRouteState journeyOffRoute =
        new JourneyOffRouteState("EasyNavMap.JourneyOffRoute", 19);
    public static final JourneyWithoutPolylineState journeyWithoutPolyline =
        new JourneyWithoutPolylineState("EasyNavMap.JourneyWithoutPolyline", 20);
    public static final LateJourneyWithoutPolylineState lateJourneyWithoutPolyline =
        new LateJourneyWithoutPolylineState("EasyNavMap.LateJourneyWithoutPolyline", 21);
    public static final JourneyBasedOnTimeState journeyBasedOnTime =
        new JourneyBasedOnTimeState("EasyNavMap.JourneyBasedOnTime", 22);
    public static final JourneyWithoutGnssState journeyWithoutGnss =
        new JourneyWithoutGnssState("EasyNavMap.JourneyWithoutGnss", 23);
    public static final StartWithJourneyState startWithJourney =
        new StartWithJourneyState("EasyNavMap.StartWithJourney", 24);
    public static final WalkToStartPosition walkToStartPosition =
        new WalkToStartPosition("EasyNavMap.WalkToStartPosition", 25);
    public static final WalkToStartPositionWithoutGnssState walkToStartPositionWithoutGnss =
        new WalkToStartPositionWithoutGnssState("EasyNavMap.WalkToStartPositionWithoutGnss", 26);
    public static final WalkToStartPositionAfterDepartureTime walkToStartPositionAfterDepartureTime
        = new WalkToStartPositionAfterDepartureTime(
        "EasyNavMap.WalkToStartPositionAfterDepartureTime", 27);
    public static final WalkToStartPositionAfterDepartureTimeWithoutGnss
        walkToStartPositionAfterDepartureTimeWithoutGnss
        = new WalkToStartPositionAfterDepartureTimeWithoutGnss(
        "EasyNavMap.WalkToStartPositionAfterDepartureTimeWithoutGnss", 28);
    /**
     * Ordinals keep rising by one per declaration; a new state appended after lost would take 58
     * to keep them unique and consecutive.
     */
    public static final WaitForArrivalAtTransitStation waitForArrivalAtTransitStation
        = new WaitForArrivalAtTransitStation("EasyNavMap.WaitForArrivalAtTransitStation", 29);
    public static final WaitForArrivalNearTransitStation waitForArrivalNearTransitStation =
        new WaitForArrivalNearTransitStation("EasyNavMap.WaitForArrivalNearTransitStation", 30);
    /**
     * The four station states declared from here to atStationWithoutGnss are each created once and
     * reached only through these fields.
     */
    public static final AtStationState atStation =
        new AtStationState("EasyNavMap.AtStation", 31);
    public static final AtStationEarlyStopState atStationEarlyStop =
        new AtStationEarlyStopState("EasyNavMap.AtStationEarlyStop", 32);
    public static final AtStationWithoutCoordinatesState atStationWithoutCoordinates =
        new AtStationWithoutCoordinatesState("EasyNavMap.AtStationWithoutCoordinates", 33);
    public static final AtStationWithoutGnssState atStationWithoutGnss =
        new AtStationWithoutGnssState("EasyNavMap.AtStationWithoutGnss", 34);
    public static final AtTransitStationWithoutGnss atTransitStationWithoutGnss =
        new AtTransitStationWithoutGnss("EasyNavMap.AtTransitStationWithoutGnss", 35);
    public static final AtTransferStationWithoutGnss atTransferStationWithoutGnss =
        new AtTransferStationWithoutGnss("EasyNavMap.AtTransferStationWithoutGnss", 36);
    public static final WaitForContinueEarlyStop waitForContinueEarlyStop =
        new WaitForContinueEarlyStop("EasyNavMap.WaitForContinueEarlyStop", 37);
    public static final WaitForContinue waitForContinue =
        new WaitForContinue("EasyNavMap.WaitForContinue", 38);
    /**
     * Field name and name string say WaitForContinueWithoutGnss while the class is
     * ContinueWithoutGnssState; transitions refer to it as waitForContinueWithoutGnss.
     */
    public static final ContinueWithoutGnssState waitForContinueWithoutGnss =
        new ContinueWithoutGnssState("EasyNavMap.WaitForContinueWithoutGnss", 39);
    public static final WaitForDepartureState waitForDeparture =
        new WaitForDepartureState("EasyNavMap.WaitForDeparture", 40);
    public static final StationReachedWaitingState stationReachedWhileWaitingForDeparture =
        new StationReachedWaitingState("EasyNavMap.StationReachedWhileWaitingForDeparture", 41);
    public static final WaitForDepartureWithoutGnss waitForDepartureWithoutGnss =
        new WaitForDepartureWithoutGnss("EasyNavMap.WaitForDepartureWithoutGnss", 42);
    public static final CheckForEarlyDepartureState checkForEarlyDeparture =
        new CheckForEarlyDepartureState("EasyNavMap.CheckForEarlyDeparture", 43);
    public static final CheckDeparture checkDeparture =
        new CheckDeparture("EasyNavMap.CheckDeparture", 44);
    public static final WaitForDepartureAfterBoardingState waitForDepartureAfterBoarding =
        new WaitForDepartureAfterBoardingState("EasyNavMap.WaitForDepartureAfterBoarding", 45);
    /**
     * Target of both leaving branches of AtStationWithoutCoordinatesState.setLocation.
     */
    public static final StationLeftState stationLeft =
        new StationLeftState("EasyNavMap.StationLeft", 46);
    public static final StationLeftWithoutGnssState stationLeftWithoutGnss =
        new StationLeftWithoutGnssState("EasyNavMap.StationLeftWithoutGnss", 47);
    public static final WrongContinuationState wrongContinuation =
        new WrongContinuationState("EasyNavMap.WrongContinuation", 48);
    public static final WaitForArrivalAtTransferStation waitForArrivalAtTransferStation =
        new WaitForArrivalAtTransferStation("EasyNavMap.WaitForArrivalAtTransferStation", 49);
    public static final WaitForArrivalAtDestination waitForArrivalAtDestination =
        new WaitForArrivalAtDestination("EasyNavMap.WaitForArrivalAtDestination", 50);
    public static final Transfer transfer = new Transfer("EasyNavMap.Transfer", 51);
    public static final TransferMissedNoStop transferMissedNoStop =
        new TransferMissedNoStop("EasyNavMap.TransferMissedNoStop", 52);
    public static final NewPositionState newPosition =
        new NewPositionState("EasyNavMap.NewPosition", 53);
    public static final NewWalkPositionState newWalkPosition =
        new NewWalkPositionState("EasyNavMap.NewWalkPosition", 54);
    public static final NewJourneyPositionState newJourneyPosition =
        new NewJourneyPositionState("EasyNavMap.NewJourneyPosition", 55);
    /**
     * Field name locationLost matches the event method name on NavigationState; the field is a
     * state instance, the method is an event.
     */
    public static final LocationLostState locationLost =
        new LocationLostState("EasyNavMap.LocationLost", 56);
    /**
     * Highest ordinal in use is 57, held by this state.
     */
    public static final LostState lost = new LostState("EasyNavMap.Lost", 57);
    /**
     * Private and given ordinal -1, outside the 0 to 57 range of the public states; it is not
     * reachable from other classes through this holder.
     */
    private static final DefaultState defaultState = new DefaultState("EasyNavMap.Default", -1);
}
