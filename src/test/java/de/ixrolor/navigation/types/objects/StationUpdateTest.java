/*
 * Loads the route from the route.json resource before every test, then feeds it StationUpdate
 * objects built from real-time JSON. Route.updateDelay turns delays given in seconds into
 * milliseconds and writes them onto the arrival and departure points of the affected steps.
 * ReportMap.mergeFrom, addReport and getReport keep the disturbance reports by id and version.
 * Each test parses a fresh route, so delays and reports never carry over between tests.
 */
package de.ixrolor.navigation.types.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteParser;
import de.ixrolor.navigation.types.route.RouteStep;

/**
 * A tracking update changes the delays of the right stops of the parsed route (steps: walk,
 * S1-S2, S2-S3, walk S3-S4, S4-S5, walk) and merges its disturbance reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StationUpdateTest {

    private Route route;

    @Before
    public void setUp() throws Exception {
        InputStream in = getClass().getResourceAsStream("/de/ixrolor/navigation/types/route/route.json");
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \\A delimiter matches only the start of the input, so next returns the whole
            // resource as one string.
            route = new RouteParser().parseRoute(scanner.useDelimiter("\\A").next());
        }
    }

    private RouteStep step(int i) {
        // The step list is untyped, hence the cast; index 0 is the first walk.
        return (RouteStep) route.getSteps().get(i);
    }

    @Test
    public void requestStationDelaysUpToTheTransferThenChangeStation() throws Exception {
        StationUpdate update = new StationUpdate("{stationID:S2,"
                + "requestStation:{stableIdent:S2,requestTime:'2026-08-01 08:10',operatorArrivalDelay:120,operatorDepartureDelay:180},"
                + "changeStations:[{stableIdent:S9,operatorDepartureDelay:30},{stableIdent:S4,operatorDepartureDelay:60,atRisk:true}]}");

        // Trace: the 120 s arrival delay at S2 gives 120000 ms on step 1's arrival, and step 1's
        // departure keeps 0. The 180 s departure delay runs from step 2's departure through its
        // arrival at S3. S9 matches no step, while S4 begins step 4, which gets 60000 ms.
        Long[] result = route.updateDelay(update);

        assertEquals(0, step(1).getDeparture().getDelay());
        assertEquals(120000, step(1).getArrival().getDelay());
        assertEquals(180000, step(2).getDeparture().getDelay());
        assertEquals(180000, step(2).getArrival().getDelay());
        // after the transfer the change station of the next leg gives the delay
        assertEquals(60000, step(4).getDeparture().getDelay());
        assertEquals(60000, step(4).getArrival().getDelay());
        assertEquals(Long.valueOf(9), result[0]);
        // Only the change station with atRisk true is listed, so S9 stays out.
        assertEquals(1, update.getStationsAtRisk().size());
        assertEquals("S4", update.getStationsAtRisk().get(0));
    }

    @Test
    public void departureDelayWithoutRequestStationStartsAtThatStation() throws Exception {
        // Without a requestStation, the top-level departureDelay of 90 s applies from S4's
        // departure as 90000 ms, and earlier steps keep 0.
        StationUpdate update = new StationUpdate("{stationID:S4,departureDelay:90}");

        Long[] result = route.updateDelay(update);

        assertEquals(0, step(2).getArrival().getDelay());
        assertEquals(90000, step(4).getDeparture().getDelay());
        assertEquals(90000, step(4).getArrival().getDelay());
        // the walk right after the transfer gets the same delay
        assertEquals(90000, step(5).getArrival().getDelay());
        assertEquals(Long.valueOf(4), result[0]);
    }

    @Test
    public void arrivalDelayOnlyChangesStopsFromThatArrival() throws Exception {
        // The 60 s arrival delay starts on the arrival at S2. Step 1's departure before it keeps
        // 0, and step 4 after the transfer keeps 0 as well.
        route.updateDelay(new StationUpdate("{stationID:S2,arrivalDelay:60}"));

        assertEquals(0, step(1).getDeparture().getDelay());
        assertEquals(60000, step(1).getArrival().getDelay());
        // the arrival delay carries on to the departure until the transfer
        assertEquals(60000, step(2).getDeparture().getDelay());
        assertEquals(60000, step(2).getArrival().getDelay());
        assertEquals(0, step(4).getDeparture().getDelay());
    }

    @Test
    public void reportsOfAnUpdateMergeIntoTheRoute() throws Exception {
        ReportMap reports = route.getReports();
        StationUpdate update = new StationUpdate("{stationID:S2,reports:["
                + "{id:R1,version:3,name:'Works at Markt',description:'Stop moved'},"
                + "{id:R2,version:1,name:Strike,description:'No trams'}]}");

        // The first merge changes the map and returns true. Afterwards no blank report is left,
        // only R1 and R2. Merging the same raw JSON again changes nothing and returns false.
        assertTrue(reports.mergeFrom(update.getReports()));
        assertEquals(2, reports.size());
        assertEquals("Stop moved", reports.get("R1").getDescription());
        assertFalse(reports.hasBlankReport());
        assertFalse(reports.mergeFrom(new StationUpdate(update.getRawJson()).getReports()));

        // an older version is not taken
        Report old = new Report();
        old.parseJson(new JSONObject("{id:R1,version:1,name:Old,description:Old}"));
        // addReport compares versions: version 1 is below the cached version 3, so it is refused
        // and the cached text stays.
        assertFalse(reports.addReport(old));
        assertEquals("Stop moved", reports.get("R1").getDescription());

        // a report gone from the update is removed; a summary of the same version keeps the text
        assertTrue(reports.mergeFrom(new StationUpdate("{stationID:S2,reports:[{id:R1,version:3}]}").getReports()));
        assertEquals(1, reports.size());
        assertEquals("Stop moved", reports.get("R1").getDescription());

        // a cached report older than the version asked for is dropped
        assertNull(reports.getReport("R1", 4));
        // R1 was the last entry, so dropping it empties the map.
        assertTrue(reports.isEmpty());
    }

    @Test(expected = IdMismatchException.class)
    public void reportOfAnotherIdIsRefused() throws Exception {
        Report other = new Report();
        other.parseJson(new JSONObject("{id:R7,version:9}"));
        // The R1 report of the freshly parsed route is handed data of R7. update checks the id and
        // throws IdMismatchException instead of copying the data.
        route.getReports().get("R1").update(other);
    }
}
