/*
 * Parses one connection-search result into a Connection and checks what the parse builds: the
 * departure address as a GEO station without an id, the arrival station, and one Section per JSON
 * section with its line attributes and stops. The JSON uses unquoted keys and values, which
 * org.json's lenient parser accepts. The second test shows that parse reports failure through its
 * boolean result and keeps what it parsed before.
 */
package de.ixrolor.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A connection of the connection search: from an address by bus, then a walk to the station. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectionTest {

    /**
     * One bus leg runs Anger, Brücke, Markt with a three-stop pass list. A walk with duration 6
     * and distance 400 then leads to Markt Süd. The address departs at 07:55, and the arrival
     * station carries hafasID S4.
     */
    private static final String CONNECTION = "{id:'7',date:'20260801',duration:'00:45',numberOfTransfers:'0',"
            + "fastestConnection:true,hasLeastChanges:false,ticketListLink:'http://127.0.0.1/tickets/7',"
            + "departureAddress:{latitude:'52.0',longitude:'12.99',name:'Home',departure:'07:55'},"
            + "arrivalStation:{latitude:'52.0',longitude:'13.05',name:'Markt Süd',hafasID:'S4',arrival:'08:26'},"
            + "sections:["
            + "{sectionType:JOURNEY,sectionDescription:'Bus 5',"
            + " departureStation:{latitude:'52.0',longitude:'13.0',name:Anger,hafasID:S1,departure:'08:00'},"
            + " arrivalStation:{latitude:'52.0',longitude:'13.04',name:Markt,hafasID:S3,arrival:'08:20'},"
            + " connectionSectionAttributes:[{icon:'icon_bus.png',label:Nordring,color:FF8800,shortLabel:'5'}],"
            + " passList:[{latitude:'52.0',longitude:'13.0',name:Anger,hafasID:S1,departure:'08:00'},"
            + "  {latitude:'52.0',longitude:'13.02',name:Brücke,hafasID:S2,arrival:'08:10',departure:'08:11'},"
            + "  {latitude:'52.0',longitude:'13.04',name:Markt,hafasID:S3,arrival:'08:20'}]},"
            + "{sectionType:WALK,walkDuration:'6',walkDistance:'400',"
            + " departureStation:{latitude:'52.0',longitude:'13.04',name:Markt,hafasID:S3,departure:'08:20'},"
            + " arrivalStation:{latitude:'52.0',longitude:'13.05',name:'Markt Süd',hafasID:S4,arrival:'08:26'}}]}";

    @Test
    public void parseReadsStationsAddressesAndSections() throws Exception {
        Connection connection = new Connection();
        assertTrue(connection.parse(new JSONObject(CONNECTION)));

        assertEquals("7", connection.getId());
        assertTrue(connection.isFastestConnection());
        assertEquals("http://127.0.0.1/tickets/7", connection.getTicketListLink());
        // The departure address has no hafasID, so its station has a null id, type GEO, and n/a
        // for the arrival time it lacks. The arrival station has an id and gets type ID.
        Station start = connection.getDeparture();
        assertEquals("GEO", start.getType());
        assertNull(start.getId());
        assertEquals("07:55", start.getDeparture());
        assertEquals("n/a", start.getArrival());
        assertEquals(12.99, start.getLongitude(), 1e-9);
        assertEquals("S4", connection.getArrival().getId());
        assertEquals("ID", connection.getArrival().getType());

        assertEquals(2, connection.getSections().size());
        Section bus = (Section) connection.getSections().get(0);
        assertEquals("Bus 5", bus.getDescription());
        assertEquals("5", ((LineInfo) bus.getAttributes().get(0)).getShortLabel());
        // With false, getStops returns all three pass-list stops. With true, index 1 holds Markt,
        // which is index 2 in pass-list order, so that variant returns a different selection of
        // the stops.
        assertTrue(bus.hasIntermediateStops());
        assertEquals(3, bus.getStops(false).size());
        assertEquals("Markt", ((Station) bus.getStops(true).get(1)).getName());
        Section walk = (Section) connection.getSections().get(1);
        // Sections are numbered by their position in the array, so the walk gets index 1. It keeps
        // its walk duration and distance but has no pass list.
        assertEquals(1, walk.getIndex());
        assertEquals("6", walk.getWalkDuration());
        assertEquals("400", walk.getWalkDistance());
        assertNull(walk.getPassList());
    }

    @Test
    public void aBrokenSectionFailsTheParseAndKeepsTheConnection() throws Exception {
        Connection connection = new Connection();
        assertTrue(connection.parse(new JSONObject(CONNECTION)));

        // Each broken copy starts from the same JSON. One drops the walk's walkDuration and the
        // other empties the bus pass list; both make parse return false.
        JSONObject broken = new JSONObject(CONNECTION);
        broken.put("id", "8");
        broken.getJSONArray("sections").getJSONObject(1).remove("walkDuration");
        assertFalse(connection.parse(broken));
        JSONObject noStops = new JSONObject(CONNECTION);
        noStops.getJSONArray("sections").getJSONObject(0).put("passList", new JSONArray());
        assertFalse(connection.parse(noStops));
        // After two failed parses the id is still 7 and both sections remain. A failed parse
        // therefore leaves the connection as it was, and the id 8 from the first broken copy is
        // not taken.
        assertEquals("7", connection.getId());
        assertEquals(2, connection.getSections().size());
    }
}
