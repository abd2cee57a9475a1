package de.ixrolor.baselib.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.ixrolor.journey.Station;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lokale Datenbank: Haltestellen des geladenen Haltestellenpakets, Favoriten und die beiden
 * Verlaufslisten (Abfragen und Haltestellen/Adressen).
 * <p>
 * Haltestellen-Cursor haben die Spalten NAME, LONGNAME, HAFASID, CITY, LONGITUDE, LATITUDE und
 * _id in dieser Reihenfolge. Cursor werden vor der Rueckgabe gefuellt, sie bleiben also lesbar,
 * wenn die Datenbank danach geschlossen wird.
 */
public class StationDatabase extends SQLiteOpenHelper {

	private static final String STATION_COLUMNS = "NAME, LONGNAME, HAFASID, CITY, LONGITUDE, LATITUDE, _id";

	private final Context context;
	private final String name;
	private SQLiteDatabase database = null;

	public StationDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
		this.name = name;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE STATIONS (_id INTEGER PRIMARY KEY AUTOINCREMENT, HAFASID TEXT, NAME TEXT, "
				+ "LONGNAME TEXT, CITY TEXT, SUBREGION TEXT, LATITUDE REAL, LONGITUDE REAL)");
		createFavourites(db);
		db.execSQL("CREATE TABLE HISTORY (_id INTEGER PRIMARY KEY AUTOINCREMENT, HISTID TEXT, ENTRY TEXT)");
		db.execSQL("CREATE TABLE STATIONHISTORY (_id INTEGER PRIMARY KEY AUTOINCREMENT, ENTRY TEXT)");
	}

	private void createFavourites(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE FAVOURITES (_id INTEGER PRIMARY KEY AUTOINCREMENT, FAVID TEXT, CAPTION TEXT, "
				+ "FOOTER TEXT, REGION TEXT)");
	}

	/**
	 * Eine Favoritentabelle in aelterem Aufbau (vor Version 3) wird neu angelegt.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 3) {
			db.execSQL("DROP TABLE IF EXISTS FAVOURITES");
			createFavourites(db);
		}
	}

	// ---- Verbindung ----

	/**
	 * @return true, wenn die Datenbankdatei existiert
	 */
	public boolean exists() {
		return context.getDatabasePath(name).exists();
	}

	public void createDatabase() {
		database = getWritableDatabase();
	}

	public void openReadable() {
		database = getReadableDatabase();
	}

	public void openWritable() {
		database = getWritableDatabase();
	}

	public void closeDatabase() {
		close();
		database = null;
	}

	/**
	 * @return true zwischen open... und closeDatabase
	 */
	public boolean isOpen() {
		return database != null && database.isOpen();
	}

	private static Cursor filled(Cursor cursor) {
		cursor.getCount();
		return cursor;
	}

	// ---- Haltestellen ----

	/**
	 * Laedt Haltestellen eines Pakets: Objekte mit hafasID, name, city, latitude und longitude
	 * (optional longName und subregionID).
	 */
	public void loadStations(JSONArray stations) throws JSONException {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (int i = 0; i < stations.length(); i++) {
				JSONObject station = stations.getJSONObject(i);
				ContentValues values = new ContentValues();
				values.put("HAFASID", station.getString("hafasID"));
				values.put("NAME", station.getString("name"));
				values.put("CITY", station.optString("city"));
				values.put("LONGNAME", station.optString("longName",
						station.getString("name") + ", " + station.optString("city")));
				values.put("SUBREGION", station.optString("subregionID", null));
				values.put("LATITUDE", station.getDouble("latitude"));
				values.put("LONGITUDE", station.getDouble("longitude"));
				db.insert("STATIONS", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void deleteOldStations() {
		getWritableDatabase().delete("STATIONS", null, null);
	}

	/**
	 * Orte, deren Name mit dem Text beginnt; Spalten CITY und _id.
	 */
	public Cursor searchCities(String text) {
		return filled(getReadableDatabase().rawQuery(
				"SELECT CITY, MIN(_id) AS _id FROM STATIONS WHERE CITY LIKE ? GROUP BY CITY ORDER BY CITY",
				new String[] { text + "%" }));
	}

	public Cursor searchStations(String city, String text) {
		return queryStations(city, text, null, false);
	}

	/**
	 * Haltestellen eines Orts (leer: aller Orte), deren Name den Text enthaelt. Mit favouritesOnly
	 * nur Haltestellen, die als Favorit gespeichert sind, bei gesetzter Region nur deren Favoriten.
	 */
	public Cursor queryStations(String city, String text, String region, boolean favouritesOnly) {
		ArrayList args = new ArrayList();
		String sql = "SELECT " + STATION_COLUMNS + " FROM STATIONS S WHERE NAME LIKE ?";
		args.add("%" + (text == null ? "" : text) + "%");
		if (city != null && city.length() > 0) {
			sql += " AND CITY LIKE ?";
			args.add(city);
		}
		if (favouritesOnly) {
			// Haltestellen-Favoriten speichern die Haltestelle im Fussteil:
			// Haltestelle#Region#Teilregion#HafasID#...
			sql += " AND EXISTS (SELECT 1 FROM FAVOURITES F WHERE F.FOOTER LIKE 'Haltestelle#%#%#' || S.HAFASID || '#%'";
			if (region != null) {
				sql += " AND F.REGION = ?";
				args.add(region);
			}
			sql += ")";
		}
		sql += " ORDER BY NAME";
		return filled(getReadableDatabase().rawQuery(sql, (String[]) args.toArray(new String[args.size()])));
	}

	/**
	 * Haltestellen im Rechteck aus Nord-, Sued-, Ost- und Westgrenze in Grad.
	 */
	public CursorRowReader getStationsInArea(double north, double south, double east, double west) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT " + STATION_COLUMNS
				+ " FROM STATIONS WHERE LATITUDE <= ? AND LATITUDE >= ? AND LONGITUDE <= ? AND LONGITUDE >= ?",
				new String[] { String.valueOf(north), String.valueOf(south), String.valueOf(east),
						String.valueOf(west) });
		return new CursorRowReader(filled(cursor));
	}

	/**
	 * @param longName
	 *            der Name, den die Haltestellen-Cursor in Spalte 1 liefern
	 * @return die Haltestelle oder null
	 */
	public Station getStation(String longName) {
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT " + STATION_COLUMNS + " FROM STATIONS WHERE LONGNAME = ?", new String[] { longName });
		Station station = null;
		if (cursor.moveToFirst()) {
			station = new Station();
			station.setName(cursor.getString(1));
			station.setHafasId(cursor.getString(2));
			station.setLongitude(cursor.getString(4));
			station.setLatitude(cursor.getString(5));
		}
		cursor.close();
		return station;
	}

	// ---- Favoriten ----

	/**
	 * Speichert einen Favoriten; ein Favorit mit derselben Kennung in derselben Region wird
	 * ersetzt.
	 * 
	 * @param id
	 *            Kennung, z.B. DEPARTURE und die Haltestellen-ID
	 * @param caption
	 *            angezeigter Name
	 * @param footer
	 *            Art und Daten mit # verbunden, z.B. Haltestelle#Region#Teilregion#ID#Modus#Name
	 */
	public void addFavourite(String id, String caption, String footer, String region) {
		deleteFavourite(id, region);
		ContentValues values = new ContentValues();
		values.put("FAVID", id);
		values.put("CAPTION", caption);
		values.put("FOOTER", footer);
		values.put("REGION", region);
		getWritableDatabase().insert("FAVOURITES", null, values);
	}

	/**
	 * @return die Favoriten der Region (null: aller Regionen) in der Reihenfolge des Speicherns,
	 *         jeder als String[] aus Kennung, Name und Fussteil
	 */
	public ArrayList readEntries(String region) {
		Cursor cursor;
		if (region == null) {
			cursor = getReadableDatabase().rawQuery("SELECT FAVID, CAPTION, FOOTER FROM FAVOURITES ORDER BY _id", null);
		} else {
			cursor = getReadableDatabase().rawQuery(
					"SELECT FAVID, CAPTION, FOOTER FROM FAVOURITES WHERE REGION = ? ORDER BY _id",
					new String[] { region });
		}
		ArrayList entries = new ArrayList();
		while (cursor.moveToNext()) {
			entries.add(new String[] { cursor.getString(0), cursor.getString(1), cursor.getString(2) });
		}
		cursor.close();
		return entries;
	}

	public void deleteFavourite(String id, String region) {
		if (region == null) {
			getWritableDatabase().delete("FAVOURITES", "FAVID = ? AND REGION IS NULL", new String[] { id });
		} else {
			getWritableDatabase().delete("FAVOURITES", "FAVID = ? AND REGION = ?", new String[] { id, region });
		}
	}

	public void deleteFavouriteById(String id) {
		getWritableDatabase().delete("FAVOURITES", "FAVID = ?", new String[] { id });
	}

	public void renameFavourite(String id, String caption) {
		ContentValues values = new ContentValues();
		values.put("CAPTION", caption);
		getWritableDatabase().update("FAVOURITES", values, "FAVID = ?", new String[] { id });
	}

	// ---- Verlauf ----

	/**
	 * Fuegt eine Abfrage vorne in den Verlauf ein; ein Eintrag mit derselben Kennung wird ersetzt.
	 */
	public void addHistory(String id, String entry) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("HISTORY", "HISTID = ?", new String[] { id });
		ContentValues values = new ContentValues();
		values.put("HISTID", id);
		values.put("ENTRY", entry);
		db.insert("HISTORY", null, values);
	}

	/**
	 * @return die Eintraege, der neueste zuerst
	 */
	public ArrayList getHistory() {
		return readColumn("SELECT ENTRY FROM HISTORY ORDER BY _id DESC");
	}

	public void clearHistory() {
		getWritableDatabase().delete("HISTORY", null, null);
	}

	/**
	 * Fuegt eine Haltestelle oder Adresse (ID#Name#ID oder ...#GEO) vorne in den Verlauf ein; ein
	 * gleicher Eintrag wird ersetzt.
	 */
	public void addStationHistory(String entry) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("STATIONHISTORY", "ENTRY = ?", new String[] { entry });
		ContentValues values = new ContentValues();
		values.put("ENTRY", entry);
		db.insert("STATIONHISTORY", null, values);
	}

	public ArrayList getStationHistory() {
		return readColumn("SELECT ENTRY FROM STATIONHISTORY ORDER BY _id DESC");
	}

	public void clearStationHistory() {
		getWritableDatabase().delete("STATIONHISTORY", null, null);
	}

	private ArrayList readColumn(String sql) {
		Cursor cursor = getReadableDatabase().rawQuery(sql, null);
		ArrayList entries = new ArrayList();
		while (cursor.moveToNext()) {
			entries.add(cursor.getString(0));
		}
		cursor.close();
		return entries;
	}
}
