/*
 * Parses a GPX-like XML track with RouteXmlParser, where each trkseg becomes one RouteStep. Its
 * mot element gives the mode, line and direction; departure and arrival give station names and
 * ISO-8601 times; trkpt elements give the points. The times end in Z, so at builds the expected
 * values in UTC with Instant.
 */
package de.ixrolor.navigation.types.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.ixrolor.navigation.types.objects.TransportType;

/** An XML track with a bus, a transfer walk and a tram becomes the route's steps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteXmlParserTest {

    private static final String TRACK = "<?xml version=\"1.0\"?><gpx><trk>"
            + "<trkseg transfer=\"true\"><mot type=\"Bus\" line=\"5\" direction=\"Nordring\"/>"
            + "<departure station=\"Anger\"><time>2026-08-01T08:00:00Z</time></departure>"
            + "<arrival station=\"Markt\"><time actual=\"true\">2026-08-01T08:20:00Z</time></arrival>"
            + "<trkpt lat=\"52.0\" lon=\"13.0\"></trkpt><trkpt lat=\"52.0\" lon=\"13.02\"></trkpt><trkpt lat=\"52.0\" lon=\"13.04\"></trkpt>"
            + "</trkseg>"
            + "<trkseg transfer=\"true\"><mot type=\"Foot\"/>"
            + "<departure station=\"Markt\"><time>2026-08-01T08:21:00Z</time></departure>"
            + "<arrival station=\"Markt Süd\"><time>2026-08-01T08:26:00Z</time></arrival>"
            + "<trkpt lat=\"52.0\" lon=\"13.04\"></trkpt><trkpt lat=\"52.0\" lon=\"13.05\"></trkpt>"
            + "</trkseg>"
            + "<trkseg><mot type=\"STRB\" line=\"2\" direction=\"Zoo\"/>"
            + "<departure station=\"Markt Süd\"><time>2026-08-01T08:30:00Z</time></departure>"
            + "<arrival station=\"Zoo\"><time>2026-08-01T08:45:00Z</time></arrival>"
            + "<trkpt lat=\"52.0\" lon=\"13.05\"></trkpt><trkpt lat=\"52.0\" lon=\"13.08\"></trkpt>"
            + "</trkseg></trk></gpx>";

    private static long at(String time) throws Exception {
        return Instant.parse("2026-08-01T" + time + ":00Z").toEpochMilli();
    }

    @Test
    public void trackGivesStepsWithTimesModesAndTransfers() throws Exception {
        Route route = new RouteXmlParser().parse(TRACK);

        assertEquals(3, route.getSteps().size());
        RouteStep bus = (RouteStep) route.getSteps().get(0);
        RouteStep walk = (RouteStep) route.getSteps().get(1);
        RouteStep tram = (RouteStep) route.getSteps().get(2);

        assertEquals(TransportType.Bus, bus.getTransportMode());
        assertEquals("5", bus.getLineName());
        // The direction attribute becomes the step label.
        assertEquals("Nordring", bus.getLabel());
        assertEquals("Anger", bus.getDeparture().getName());
        assertEquals(at("08:00"), bus.getDeparture().getTime());
        assertEquals(at("08:20"), bus.getArrival().getTime());
        assertEquals(3, bus.getPoints().size());
        // transfer="true" makes a step highlighted; the tram segment lacks it and is not
        // highlighted.
        assertTrue(bus.isHighlighted());

        assertTrue(walk.isWalk());
        assertEquals(at("08:21"), walk.getDeparture().getTime());

        // The mot type STRB is read as TransportType.Tram.
        assertEquals(TransportType.Tram, tram.getTransportMode());
        assertFalse(tram.isHighlighted());
        assertEquals(at("08:45"), tram.getArrival().getTime());
        // verify took the stop positions from the track points
        assertEquals(tram.getFirstPoint(), tram.getDeparture().getPosition());
    }

    @Test
    public void malformedTracksAreRefused() {
        // Each case breaks one rule: a second trk element, a mot without a type, a time that is
        // not a full instant, and track points outside any trkseg.
        String[] bad = {
                TRACK.replace("</trk></gpx>", "</trk><trk></trk></gpx>"),
                TRACK.replace("<mot type=\"Foot\"/>", "<mot/>"),
                TRACK.replace("2026-08-01T08:21:00Z", "08:21"),
                "<gpx><trk><trkpt lat=\"52.0\" lon=\"13.0\"></trkpt></trk></gpx>",
        };
        // Every case must throw RouteParseException. A normal return fails the test with the XML
        // as its message, and any other exception type fails it too.
        for (String xml : bad) {
            try {
                new RouteXmlParser().parse(xml);
                fail(xml);
            } catch (RouteParseException expected) {
            }
        }
    }
}
