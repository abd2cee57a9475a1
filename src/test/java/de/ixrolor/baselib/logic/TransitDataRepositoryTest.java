package de.ixrolor.baselib.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.ixrolor.baselib.logic.model.Departure;
import de.ixrolor.baselib.logic.model.ResultLists;
import de.ixrolor.baselib.logic.model.SearchOption;
import de.ixrolor.baselib.logic.model.Station;
import de.ixrolor.ui.Screens;
import de.tormetra.standin.StandInServer;

/** The transit data calls of TransitDataRepository, answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransitDataRepositoryTest {

    @Before
    public void pointAtStandIn() {
        StandInServer.start();
        TransitDataRepository.setBaseUrl(StandInServer.baseUrl("dvb"));
    }

    @Test
    public void listsRegions() {
        ArrayList regions = TransitDataRepository.getRegions();

        // The first region is Dresden. Its name, key and id come back as via, to and limit.
        SearchOption dresden = (SearchOption) regions.get(0);
        assertEquals("Dresden", dresden.getVia());
        assertEquals("dvb", dresden.getTo());
        assertEquals(1, dresden.getLimit());
        // A status of 0 shows that the call succeeded.
        assertEquals(0, TransitDataRepository.getSelectedId());
    }

    @Test
    public void findsStationByNameInCity() {
        ResultLists result = TransitDataRepository.searchStations("dvb", "ST", "Hauptbahnhof", "Dresden", null);

        Station station = (Station) result.getLines().get(0);
        assertEquals("33000028", station.getHafasId());
        assertEquals("Hauptbahnhof, Dresden", station.getLongName());
    }

    @Test
    public void loadsDeparturesFromRequestedTime() {
        // Tomorrow is used so that noon is always in the future, whatever time the test runs. The
        // result takes the form "yyyy-MM-dd+12:00".
        String tomorrowNoon = LocalDate.now(ZoneId.of("Europe/Berlin")).plusDays(1) + "+12:00";

        ArrayList departures = TransitDataRepository.getDepartures("dvb", "33000028", tomorrowNoon, "DEP", "11111111");

        assertFalse(departures.isEmpty());
        // Departure keeps the row's "time" under icon.
        String firstTime = ((Departure) departures.get(0)).getIcon();
        // Comparing as strings is enough because times are zero-padded "HH:mm". The first
        // departure must fall within the hour after noon.
        assertTrue(firstTime, firstTime.compareTo("12:00") >= 0 && firstTime.compareTo("13:00") < 0);
        assertEquals(1, TransitDataRepository.getRefreshTime());
    }

    @Test
    public void failedCallLeavesStatusAsErrorCodeForScreens() {
        ArrayList subregions = TransitDataRepository.getSubregions("nosuchregion", -1);

        assertTrue(subregions.isEmpty());
        assertEquals(404, TransitDataRepository.getSelectedId());

        // The next successful call resets the status to 0.
        TransitDataRepository.getSubregions("dvb", -1);
        assertEquals(0, TransitDataRepository.getSelectedId());
    }

    @Test
    public void connectionAnswerThatCannotBeReadIsAnError() throws Exception {
        // The one-shot server answers with a JSON array that cannot be read as connections, so the
        // status becomes -1.
        TransitDataRepository.setBaseUrl(Screens.answeringOnce("[\"no connection\"]") + "/dvb");
        TransitDataRepository.getConnections("dvb", "DEP", "ID", "ID", "33000028", "33000013", "", "00011111", null);

        assertEquals(-1, TransitDataRepository.getSelectedId());
    }
}
