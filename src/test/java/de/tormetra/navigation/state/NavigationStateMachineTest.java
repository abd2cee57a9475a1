/*
 * Each test calls start, which loads route.json, builds a NavigationStateMachine whose first
 * callback always returns an empty string and whose second records stops in earlyAt, then sets the
 * route and starts navigation with a Recorder. Fixes go in through at and clock ticks through
 * tick; both clear events first and return a copy of what this one call recorded, so each
 * assertion compares the exact ordered list for one step. Recorder turns state names, accuracy
 * names and listener calls into short strings, and also keeps departure and transfer events in
 * states for later checks of route, delay and duration. walkToAngerAndWait brings a machine to
 * waiting at Anger for the tests of later phases.
 */
package de.tormetra.navigation.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.ixrolor.navigation.types.route.RoutePoint;
import de.ixrolor.navigation.types.route.RouteParser;

/**
 * Drives the state machine as the navigation service does (setRoute, startNavigation,
 * setLocation, onTimeUpdate) along route.json: a walk from an address east to Anger, bus 5 via
 * Bruecke to Markt, tram 2 from Markt to Zoo, all along latitude 52.0. The test records the
 * states and events the machine reports to its NavigationListener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavigationStateMachineTest {

    /**
     * Shared by Recorder and the helpers; start does not clear it, so the events that start itself
     * produces can be asserted directly.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds departure and transfer events in arrival order: in the full trip, index 0 is the
     * departure at Anger, 1 the transfer at Markt and 2 the departure at Markt.
     */
    private final List<NavigationEvent> states = new ArrayList<>();
    /**
     * Stops passed to the machine's second callback, which the transfer check expects at Markt.
     */
    private final List<RoutePoint> earlyAt = new ArrayList<>();
    private NavigationStateMachine machine;

    /**
     * Extends NoOpNavigationListener, so any callback not overridden here records nothing; as an
     * inner class it writes to this test's lists.
     */
    private class Recorder extends NoOpNavigationListener {
        @Override
        public void onNavStateChanged(String state) {
            events.add(state);
        }

        @Override
        public void onNavAccuracyChanged(RouteAccuracy accuracy) {
            events.add(accuracy.name());
        }

        @Override
        public void notifyNavigationStart(NavigationEvent event) {
            events.add("navigationStart");
        }

        @Override
        public void notifyWaitForLocation() {
            events.add("waitForLocation");
        }

        /**
         * Overrides notifyWalkToSart as the listener spells it, and records it as walkToStart.
         */
        @Override
        public void notifyWalkToSart(NavigationEvent event) {
            events.add("walkToStart");
        }

        @Override
        public void notifyWalkToStation(NavigationEvent event) {
            events.add("walkToStation");
        }

        @Override
        public void notifyStationReached(NavigationEvent event) {
            events.add("stationReached");
        }

        @Override
        public void notifyDeparture(NavigationEvent event) {
            events.add("departure");
            states.add(event);
        }

        @Override
        public void notifyStationLeft(NavigationEvent event) {
            events.add("stationLeft");
        }

        @Override
        public void notifyWaitForArrivalAtStation(NavigationEvent event) {
            events.add("waitForArrival");
        }

        @Override
        public void notifyTransfer(NavigationEvent event) {
            events.add("transfer");
            states.add(event);
        }

        @Override
        public void notifyDestinationReached() {
            events.add("destinationReached");
        }

        @Override
        public void notifyNavigationStop(NavigationEvent event) {
            events.add("navigationStop");
        }

        /**
         * The code tells the questions apart: 2 for lateness at the stop, 6 for walking past the
         * departure, in the tests below.
         */
        @Override
        public void askUserFeedback(int code, NavigationEvent event) {
            events.add("feedback " + code);
        }
    }

    private void start(boolean withStartAddress) throws Exception {
        InputStream in = getClass().getResourceAsStream("route.json");
        JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        // Without departureAddress the route begins at the first stop, the case in
        // routeStartingAtAStopGuidesTheWalkToIt.
        if (!withStartAddress) {
            json.remove("departureAddress");
        }
        // The first lambda ignores its five arguments and returns an empty string; the second
        // records each stop it is called with.
        machine = new NavigationStateMachine((connection, station, time, delay, force) -> "",
                (stop, delay) -> earlyAt.add(stop));
        machine.setRoute(new RouteParser().parseRoute(json.toString()));
        machine.startNavigation(new Recorder(), false);
    }

    /**
     * Parses a clock time on a fixed day in the JVM's default zone; fixes and ticks both use this
     * helper, so their times agree.
     */
    private static long time(String hhmmss) throws Exception {
        return new SimpleDateFormat("yyyyMMddHH:mm:ss").parse("20260801" + hhmmss).getTime();
    }

    /**
     * Each fix has 10 m accuracy.
     */
    private static Location fix(double latitude, double longitude, String hhmmss) throws Exception {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(time(hhmmss));
        return location;
    }

    /** Feeds a fix on latitude 52.0 and returns what the listener heard. */
    private List<String> at(double longitude, String hhmmss) throws Exception {
        // Clearing first means only this fix's events are returned; the copy keeps later clears
        // from changing the returned list.
        events.clear();
        machine.setLocation(fix(52.0, longitude, hhmmss));
        return new ArrayList<>(events);
    }

    private List<String> tick(String hhmmss) throws Exception {
        events.clear();
        machine.onTimeUpdate(time(hhmmss));
        return new ArrayList<>(events);
    }

    /**
     * Two walking fixes, boarding at 12.9997 with its four events, then a silent fix at 13.0 leave
     * the machine waiting at Anger for the bus.
     */
    private void walkToAngerAndWait() throws Exception {
        start(true);
        at(12.99, "07:55:00");
        at(12.9988, "07:58:00");
        assertEquals(Arrays.asList("onBoarding", "stationReached", "onWaitForDeparture", "departure"),
                at(12.9997, "07:58:30"));
        assertEquals(Arrays.asList(), at(13.0, "07:59:00"));
    }

    @Test
    public void tripFromTheAddressToTheLastStop() throws Exception {
        start(true);
        // start alone yields these three events, before any fix.
        assertEquals(Arrays.asList("onFsmStart", "navigationStart", "waitForLocation"), events);

        // walking to the first stop
        assertEquals(Arrays.asList("ON_ROUTE", "onWalking", "walkToStation"), at(12.99, "07:55:00"));
        // A fix that changes no state repeats only walkToStation.
        assertEquals(Arrays.asList("walkToStation"), at(12.995, "07:56:30"));
        assertEquals(Arrays.asList("ON_ROUTE", "onWalkingNearStation", "walkToStation"), at(12.9988, "07:58:00"));
        // boarding at Anger leads on to waiting for the bus within the same fix
        assertEquals(Arrays.asList("onBoarding", "stationReached", "onWaitForDeparture", "departure"),
                at(12.9997, "07:58:30"));
        assertEquals("Anger", states.get(0).getRoute().getCurrentSegment().getDeparture().getName());
        assertEquals(Arrays.asList(), at(13.0, "07:59:00"));
        // Standing at the stop before departure produces no events.
        assertEquals(Arrays.asList(), at(13.0, "08:00:00"));

        // riding bus 5, through Bruecke
        assertEquals(Arrays.asList("onStationLeft", "stationLeft"), at(13.002, "08:01:00"));
        assertEquals(Arrays.asList("ON_ROUTE", "onJourney"), at(13.006, "08:03:00"));
        // The events of a fix in mid-ride are not checked.
        at(13.012, "08:06:00");
        // At 13.0197, 0.0003 degrees short of Bruecke, the step is ending.
        assertEquals(Arrays.asList("onAtEndOfJourneyStep"), at(13.0197, "08:10:00"));
        assertEquals(Arrays.asList("onWaitForArrivalAtTransitStation", "waitForArrival"), at(13.02, "08:10:30"));
        assertEquals(Arrays.asList("onStationLeft", "stationLeft"), at(13.022, "08:11:30"));
        at(13.028, "08:14:00");
        at(13.034, "08:17:00");

        // transfer at Markt to tram 2, which leaves at 08:25
        assertEquals(Arrays.asList("onAtEndOfJourneyStep"), at(13.0397, "08:19:30"));
        assertEquals(Arrays.asList("onWaitForArrivalAtTransferStation", "waitForArrival"), at(13.04, "08:20:00"));
        // containsAll, because this fix may also report events besides these two.
        assertTrue(at(13.04, "08:20:30").containsAll(Arrays.asList("onTransfer", "transfer")));
        // The transfer event's route data ends at Markt.
        assertEquals("Markt", states.get(1).getRouteData().getEnd().getName());
        assertEquals(Arrays.asList("onWaitForDeparture", "departure"), at(13.04, "08:21:00"));
        assertEquals("Markt", states.get(2).getRoute().getCurrentSegment().getDeparture().getName());
        // the countdown runs to the tram's departure, shifted by the delay carried from the bus
        assertEquals(4 * 60000 + states.get(2).getDelayOrZero(), states.get(2).getDuration());
        // four minutes early at the transfer: the service is told, so it can look for an earlier trip
        assertEquals("Markt", earlyAt.get(0).getName());

        // riding the tram and arriving at Zoo
        assertEquals(Arrays.asList("onStationLeft", "stationLeft"), at(13.043, "08:26:00"));
        assertEquals(Arrays.asList("ON_ROUTE", "onJourney"), at(13.055, "08:30:00"));
        at(13.07, "08:35:00");
        assertEquals(Arrays.asList("onAtEndOfJourneyStep"), at(13.0797, "08:39:30"));
        assertEquals(Arrays.asList("onWaitForArrivalAtDestination", "waitForArrival"), at(13.08, "08:40:00"));
        // containsAll, as with the transfer above.
        assertTrue(at(13.08, "08:40:30").containsAll(Arrays.asList("onDestinationReached", "destinationReached")));
        assertEquals(Arrays.asList("onFsmStop", "navigationStop"), at(13.08, "08:41:00"));
        // stopped: later fixes are ignored
        assertEquals(Arrays.asList(), at(13.08, "08:42:00"));
    }

    @Test
    public void lateFixAtTheStopAsksWhetherTheDepartureWasMissed() throws Exception {
        walkToAngerAndWait();
        // Still at the stop after 08:00:30, the machine checks the departure.
        assertEquals(Arrays.asList("onCheckDeparture", "departure"), at(13.0, "08:00:30"));
        // A minute later it asks question 2.
        assertEquals(Arrays.asList("feedback 2"), at(13.0, "08:01:30"));

        // "still waiting" postpones the question to three minutes after it was asked
        machine.onUserFeedback(2);
        // The answer came at 08:01:30, so nothing is asked at 08:04:00, but at 08:04:40, after
        // 08:04:30, the question comes again.
        assertEquals(Arrays.asList(), at(13.0, "08:04:00"));
        assertEquals(Arrays.asList("feedback 2"), at(13.0, "08:04:40"));

        // "continue": the user is on board, and leaving the stop starts the ride
        events.clear();
        // Answer 1 yields events at once, without a fix, so events is read directly.
        machine.onUserFeedback(1);
        assertEquals(Arrays.asList("onWaitForDepartureAfterBoarding", "departure"), events);
        assertEquals(Arrays.asList("onStationLeft", "stationLeft"), at(13.002, "08:05:30"));
    }

    @Test
    public void fixFarOffTheRouteWhileRidingReportsOffRoute() throws Exception {
        walkToAngerAndWait();
        at(13.002, "08:01:00");
        assertEquals(Arrays.asList("ON_ROUTE", "onJourney"), at(13.006, "08:03:00"));

        events.clear();
        // Latitude 52.01 lies 0.01 degrees, about 1.1 km, north of the route line.
        machine.setLocation(fix(52.01, 13.008, "08:04:00"));
        assertEquals(Arrays.asList("OFF_ROUTE", "onJourneyOffRoute", "stationLeft"), events);

        // A fix back on latitude 52.0 restores ON_ROUTE.
        assertEquals(Arrays.asList("ON_ROUTE", "onJourney"), at(13.012, "08:06:00"));
    }

    @Test
    public void timePassingWithoutFixesLeavesTheStopAtTheDepartureTime() throws Exception {
        walkToAngerAndWait();
        // With no fix after 07:59:00, a tick at 07:59:40 switches to waiting without GNSS,
        // 07:59:50 adds nothing, 08:00:40 leaves the stop, and 08:01:40 reports the ride as
        // NEAR_ROUTE without GNSS.
        assertEquals(Arrays.asList("onWaitForDepartureWithoutGnss"), tick("07:59:40"));
        assertEquals(Arrays.asList(), tick("07:59:50"));
        assertEquals(Arrays.asList("onStationLeft", "stationLeft"), tick("08:00:40"));
        assertEquals(Arrays.asList("NEAR_ROUTE", "onJourneyWithoutGnss", "stationLeft"), tick("08:01:40"));
    }

    @Test
    public void routeStartingAtAStopGuidesTheWalkToIt() throws Exception {
        // Without the start address the machine starts with the journey and guides the walk to the
        // first stop.
        start(false);
        assertTrue(at(12.996, "07:56:00").contains("onStartWithJourney"));
        assertEquals(Arrays.asList("OFF_ROUTE", "onWalkToStartPosition", "walkToStart"), at(12.997, "07:57:00"));
        assertEquals(Arrays.asList(), at(12.999, "07:58:00"));
        // Reaching the stop leads straight to waiting for departure, with no boarding events.
        assertEquals(Arrays.asList("onWaitForDeparture", "departure"), at(12.9997, "07:59:00"));
    }

    @Test
    public void walkingPastTheDepartureAsksAboutTheMissedTransfer() throws Exception {
        start(true);
        at(12.99, "07:55:00");
        // Still walking at 08:02, past the times at which the other tests leave Anger, brings
        // question 6 along with walkToStation.
        assertEquals(Arrays.asList("feedback 6", "walkToStation"), at(12.995, "08:02:00"));
        // the same near the stop
        start(true);
        at(12.99, "07:55:00");
        at(12.9988, "07:58:00");
        assertEquals(Arrays.asList("feedback 6", "walkToStation"), at(12.9989, "08:02:00"));
    }
}
