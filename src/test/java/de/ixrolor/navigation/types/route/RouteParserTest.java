package de.ixrolor.navigation.types.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.ixrolor.navigation.types.objects.TransportType;

/** A route response with a walk, two journeys and a transfer walk becomes the route's steps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteParserTest {

    static String routeJson() {
        InputStream in = RouteParserTest.class.getResourceAsStream("/de/ixrolor/navigation/types/route/route.json");
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    static long at(String time) throws Exception {
        // The date is fixed to 20260801 and parsed in the default time zone, so at("08:00") gives
        // that local minute in epoch milliseconds.
        return new SimpleDateFormat("yyyyMMddHH:mm").parse("20260801" + time).getTime();
    }

    private static RouteStep step(Route route, int i) {
        return (RouteStep) route.getSteps().get(i);
    }

    @Test
    public void routeWithWalkJourneysAndTransferGivesStepsTimesAndWalks() throws Exception {
        Route route = new RouteParser().parseRoute(routeJson());

        assertEquals("C-17", route.getId());
        assertTrue(route.hasConnectionId());
        assertEquals(1, route.getNumberOfTransfers());
        assertEquals("00:57", route.getDuration());
        // walk from the address, two hops of line 5, transfer walk, tram, walk to the address
        assertEquals(6, route.getSteps().size());
        boolean[] walks = {true, false, false, true, false, true};
        boolean[] transfers = {true, false, true, true, true, true};
        for (int i = 0; i < 6; i++) {
            assertEquals("walk " + i, walks[i], step(route, i).isWalk());
            assertEquals("transfer " + i, transfers[i], step(route, i).isHighlighted());
        }

        RouteStep walk = step(route, 0);
        assertEquals(at("07:55"), walk.getDeparture().getTime());
        // the walk ends at the departure time of the first station
        assertEquals(at("08:00"), walk.getArrival().getTime());
        assertEquals("S1", walk.getArrival().getId());
        // getTransferCount holds a duration in milliseconds here: 4 * 60 * 1000 = 240000, which is
        // four minutes.
        assertEquals(Integer.valueOf(4 * 60 * 1000), walk.getTransferCount());
        assertEquals("250", walk.getTimeLabel());

        RouteStep hop = step(route, 2);
        assertEquals("S2", hop.getDeparture().getId());
        assertEquals(at("08:11"), hop.getDeparture().getTime());
        assertEquals(at("08:20"), hop.getArrival().getTime());
        assertEquals(TransportType.Bus, hop.getTransportMode());
        assertEquals("5", hop.getLineName());
        assertEquals("FF8800", hop.getColorHex());
        // The second hop starts at S2 at 08:11, so it runs on from the intermediate stop with its
        // own five track points.
        assertEquals(5, hop.getPoints().size());

        RouteStep tram = step(route, 4);
        assertEquals(TransportType.Tram, tram.getTransportMode());
        assertEquals("Tram 2 Zoo", tram.getDisplayLabel());
        assertEquals(at("08:45"), tram.getArrival().getTime());

        RouteStep last = step(route, 5);
        // the final walk starts at the arrival time of the last station
        assertEquals(at("08:45"), last.getDeparture().getTime());
        assertEquals(at("08:52"), last.getArrival().getTime());
        assertEquals("120", last.getTimeLabel());
        // verify gave the walks without geometry a straight line between their stops
        assertEquals(2, last.getPoints().size());
        assertFalse(last.hasGeometry());

        // the report without an id is skipped
        assertEquals(1, route.getReports().size());
        // The one report that is kept is blank, and the route has no polySection unless the JSON
        // adds one.
        assertTrue(route.getReports().hasBlankReport());
        assertFalse(route.getProperties().hasPolySection());
        for (int i = 0; i < 6; i++) {
            assertEquals(0, step(route, i).getDeparture().getDelay());
        }
    }

    @Test
    public void polySectionComesFirstAndIsMarked() throws Exception {
        JSONObject json = new JSONObject(routeJson());
        // A polySection from P0 to S1, with a two-point polyline, is added in front of the normal
        // sections.
        json.put("polySection", new JSONObject()
                .put("departureStation", new JSONObject("{name:Here,id:P0,latitude:52.0,longitude:12.98}"))
                .put("arrivalStation", new JSONObject("{name:Anger,id:S1,latitude:52.0,longitude:13.0}"))
                .put("polyline", new JSONObject("{coordinates:[{latitude:52.0,longitude:12.98},{latitude:52.0,longitude:13.0}]}")));
        Route route = new RouteParser().parseRouteObject(json);

        // The extra section becomes step 0, which raises the step count from 6 to 7, and it is the
        // selected step.
        assertEquals(7, route.getSteps().size());
        assertEquals("P0", step(route, 0).getDeparture().getId());
        assertTrue(step(route, 0).isSelected());
        assertTrue(route.getProperties().hasPolySection());
    }

    @Test
    public void stationWithoutCoordinatesIsPlacedBetweenItsNeighbours() throws Exception {
        JSONObject json = new JSONObject(routeJson());
        JSONObject section = json.getJSONArray("sections").getJSONObject(0);
        // With its polylines removed, the first section's geometry must come from its stops, and
        // the middle stop S2 loses both coordinates.
        section.remove("polylines");
        JSONObject middle = section.getJSONArray("passList").getJSONObject(1);
        middle.remove("latitude");
        middle.remove("longitude");
        Route route = new RouteParser().parseRouteObject(json);

        RoutePoint s2 = step(route, 1).getArrival();
        assertTrue(s2.isMarked());
        // The missing position is filled in at 13.02, which is 13020000 in E6, and marked. The
        // next hop starts from that same position.
        assertEquals(13020000, s2.getPosition().getLongitudeE6(), 1);
        assertEquals(s2.getPosition(), step(route, 2).getDeparture().getPosition());
    }

    @Test
    public void wrongPolylineCountOrSectionTypeFails() throws Exception {
        JSONObject json = new JSONObject(routeJson());
        // Section 0 makes two hops, so a single polyline is too few and RouteException follows.
        json.getJSONArray("sections").getJSONObject(0).getJSONArray("polylines").remove(1);
        try {
            new RouteParser().parseRouteObject(json);
            fail("two hops with one polyline");
        } catch (RouteException expected) {
        }

        json = new JSONObject(routeJson());
        json.getJSONArray("sections").getJSONObject(1).put("sectionType", "BIKE");
        try {
            new RouteParser().parseRouteObject(json);
            fail("unknown section type");
        } catch (Exception expected) {
            assertTrue(expected.getMessage().contains("BIKE"));
        }
    }
}
