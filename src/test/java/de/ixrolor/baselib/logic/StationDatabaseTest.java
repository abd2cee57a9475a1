/*
 * Exercises StationDatabase directly and through FavouriteStore and HistoryStore on a Robolectric
 * database, covering favourites per region, the deduplicating history lists, and station search
 * over stations loaded from JSON. Every test opens the database writable and closes it afterwards.
 * Read helpers reopen the database readable before reading, because some steps close it partway
 * through a test.
 */
package de.ixrolor.baselib.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.ixrolor.baselib.logic.model.HistoryAddress;
import de.ixrolor.baselib.logic.model.InfoCard;
import de.ixrolor.journey.Station;
import de.ixrolor.main.FavouriteStore;
import de.ixrolor.main.HistoryStore;
import de.tormetra.tafdroid.a.FileStorage;

/** Favourites, history and stations in the local database, as the stores and screens use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StationDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StationDatabase db;

    @Before
    public void open() {
        // Stores the region "dvb" before the database opens; it matches the region the tests read
        // favourites under.
        FileStorage.saveText(context, "region.dat", "dvb");
        db = new StationDatabase(context, "ixrolor_database.sql", null, 1);
        db.openWritable();
    }

    @After
    public void close() {
        db.closeDatabase();
    }

    /**
     * Raw ArrayList, the type the stores take for an entry's parts.
     */
    private static ArrayList list(String... values) {
        return new ArrayList(Arrays.asList(values));
    }

    private ArrayList favourites() {
        // Reopened before every read because a test may have closed the database in between.
        db.openReadable();
        return db.readEntries("dvb");
    }

    @Test
    public void favouriteIsSavedRenamedAndRemoved() {
        FavouriteStore store = new FavouriteStore(context);
        store.saveFavourite("DEPARTURE33000028", "Haltestelle", "Hauptbahnhof",
                list("dvb", "11", "33000028", "DEP", "Hauptbahnhof"));
        // Saving the same key again replaces the entry.
        store.saveFavourite("DEPARTURE33000028", "Haltestelle", "Hbf",
                list("dvb", "11", "33000028", "DEP", "Hauptbahnhof"));

        ArrayList entries = favourites();
        assertEquals(1, entries.size());
        // Each row is the key, the display name, and the type joined with the list items by "#".
        assertArrayEquals(new String[] { "DEPARTURE33000028", "Hbf", "Haltestelle#dvb#11#33000028#DEP#Hauptbahnhof" },
                (String[]) entries.get(0));

        db.renameFavourite("DEPARTURE33000028", "Dresden Hbf");
        assertEquals("Dresden Hbf", ((String[]) favourites().get(0))[1]);

        store.removeFavourite("DEPARTURE33000028");
        assertTrue(favourites().isEmpty());
    }

    @Test
    public void favouritesAreKeptPerRegionAndDeletedById() {
        db.addFavourite("TICKET1", "Einzelfahrt", "Ticket#uri1", "dvb");
        // The same id is saved in two regions; readEntries returns each region's entries
        // separately.
        db.addFavourite("TICKET1", "Corsa", "Ticket#uri2", "gtt");

        assertEquals(1, db.readEntries("gtt").size());
        // Deletion by id ignores the region and removes both entries.
        db.deleteFavouriteById("TICKET1");
        assertTrue(db.readEntries("dvb").isEmpty());
        assertTrue(db.readEntries("gtt").isEmpty());
    }

    @Test
    public void historyKeepsNewestFirstWithoutRepeats() {
        HistoryStore store = new HistoryStore(context);
        store.addHistoryEntry("DEPARTURE1", "Haltestelle", "Postplatz", list("dvb", "11", "1", "DEP", "Postplatz"));
        store.addHistoryEntry("DEPARTURE2", "Haltestelle", "Albertplatz", list("dvb", "11", "2", "DEP", "Albertplatz"));
        // Adding an existing key again moves it to the front instead of repeating it: three adds
        // give two cards, with Postplatz first.
        store.addHistoryEntry("DEPARTURE1", "Haltestelle", "Postplatz", list("dvb", "11", "1", "DEP", "Postplatz"));

        ArrayList cards = store.toHistoryEntries(store.loadFavourites());
        assertEquals(2, cards.size());
        InfoCard newest = (InfoCard) cards.get(0);
        assertEquals("Postplatz", newest.getCaption());
        // The HAFASID attribute comes from the third list item.
        assertEquals("1", newest.getAttributes().get("HAFASID"));

        store.clearHistory();
        assertTrue(store.loadFavourites().isEmpty());
    }

    @Test
    public void stationHistoryIsFilteredByType() {
        HistoryStore store = new HistoryStore(context);
        store.deleteHistoryEntry("Postplatz", "33000037", "ID");
        store.deleteHistoryEntry("Zwinger", "13.73:51.05", "GEO");
        // A repeated name and id collapse into one entry, so three calls leave two.
        store.deleteHistoryEntry("Postplatz", "33000037", "ID");

        assertEquals(2, store.loadHistory().size());
        // Only entries of type "GEO" are kept.
        ArrayList addresses = store.filterRegionEntries("GEO");
        assertEquals(1, addresses.size());
        assertEquals("Zwinger", ((HistoryAddress) addresses.get(0)).getName());

        store.clearAllHistory();
        assertTrue(store.loadHistory().isEmpty());
    }

    @Test
    public void searchesLoadedStations() throws Exception {
        JSONArray stations = new JSONArray()
                .put(station("33000028", "Hauptbahnhof", "Dresden", "51.04054", "13.73180"))
                .put(station("33000037", "Postplatz", "Dresden", "51.05070", "13.73390"))
                .put(station("33005001", "Weißes Roß", "Radebeul", "51.10560", "13.63100"));
        db.loadStations(stations);

        // Matches cities by the start of their name, so "Rad" finds only Radebeul.
        Cursor cities = db.searchCities("Rad");
        assertEquals(1, cities.getCount());
        cities.moveToFirst();
        assertEquals("Radebeul", cities.getString(0));
        cities.close();

        // The lowercase "post" still finds Postplatz, so the name match ignores case; column 1 is
        // the long name and column 2 the id.
        Cursor found = db.searchStations("Dresden", "post");
        db.closeDatabase();
        // The cursor stays readable after the database is closed, as the departure screen needs.
        assertEquals(1, found.getCount());
        found.moveToFirst();
        assertEquals("Postplatz, Dresden", found.getString(1));
        assertEquals("33000037", found.getString(2));
        found.close();

        db.openReadable();
        // Of the three stations, Hauptbahnhof and Postplatz lie within latitudes 51.0 to 51.06 and
        // longitudes 13.7 to 13.8; Radebeul at 51.1056, 13.631 lies outside.
        CursorRowReader inArea = db.getStationsInArea(51.06, 51.0, 13.8, 13.7);
        assertEquals(2, inArea.getCount());
        inArea.close();

        // Stations are looked up by long name; an unknown name gives null rather than an
        // exception.
        Station station = db.getStation("Weißes Roß, Radebeul");
        assertEquals("33005001", station.getId());
        assertEquals(51.1056, station.getLatitude(), 1e-9);
        assertNull(db.getStation("Nirgendwo"));

        db.deleteOldStations();
        // Empty city and name match every station, so zero rows means the loaded stations were all
        // removed.
        assertEquals(0, count(db.searchStations("", "")));
    }

    @Test
    public void favouritesOnlyLimitsStationsToSavedOnes() throws Exception {
        db.loadStations(new JSONArray()
                .put(station("33000028", "Hauptbahnhof", "Dresden", "51.04054", "13.73180"))
                .put(station("33000037", "Postplatz", "Dresden", "51.05070", "13.73390")));
        new FavouriteStore(context).saveFavourite("DEPARTURE33000037", "Haltestelle", "Postplatz",
                list("dvb", "11", "33000037", "DEP", "Postplatz, Dresden"));

        // With the last argument true only stations saved as favourites in the given region are
        // returned: one for dvb, none for gtt.
        Cursor cursor = db.queryStations("Dresden", "", "dvb", true);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("33000037", cursor.getString(2));
        cursor.close();
        assertEquals(0, count(db.queryStations("Dresden", "", "gtt", true)));
    }

    /**
     * Closes the cursor after counting, so callers can pass a query inline without leaking it.
     */
    private static int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Builds one station with the keys loadStations reads, with longName formed as "name, city".
     */
    private static JSONObject station(String id, String name, String city, String lat, String lon) throws Exception {
        return new JSONObject().put("hafasID", id).put("name", name).put("city", city)
                .put("longName", name + ", " + city).put("latitude", lat).put("longitude", lon);
    }
}
