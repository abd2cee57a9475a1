/*
 * Extends the station database so that an existence check also migrates an older favourites
 * layout. exists() first asks the base class; only when the database exists does it inspect the
 * FAVOURITES columns, and when the second column is NAME it runs onUpgrade from version 1 to 3.
 * onUpgrade runs the base upgrade and, for an old version below 3, empties STATIONS so stations
 * are loaded again with coordinates.
 */
package de.tormetra.navigation.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.ixrolor.baselib.logic.StationDatabase;
import de.tormetra.tafdroid.TafLog;

/**
 * Update the favourites database table.
 * 
 */
class FavouritesDatabaseHelper extends StationDatabase {

  final SmartWayMainActivity activity;

  FavouritesDatabaseHelper(SmartWayMainActivity activity, Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
    super(context, dbName, factory, version);
    this.activity = activity;
  }

  @Override
  public boolean exists() {
    boolean ret = super.exists();
    if (ret) {
      // check favourites table
      try {
        SQLiteDatabase db = getReadableDatabase();
        // WHERE 0 matches no rows, so the query yields only the column names.
        Cursor query = db.rawQuery("SELECT * FROM FAVOURITES WHERE 0", null);
        String[] cols = query.getColumnNames();
        query.close();
        // Needs at least two columns; a table with fewer throws and ends in the catch below.
        String name = cols[1];
        if (name.equals("NAME")) {
          // Old table layout: upgrade
          onUpgrade(db, 1, 3);
        }
        db.close();
      } catch (Exception e) {
        // Failures are only logged; the return value still reflects the base class check.
        TafLog.error("SmartWayMainActivity", "check for old favourites table in database failed", e);
      }
    }
    return ret;
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    super.onUpgrade(database, oldVersion, newVersion);
    if (oldVersion < 3) {
      TafLog.verbose("SmartWayMainActivity", "Delete stations from station database table to force update including coordinates");
      database.execSQL(
          "DELETE FROM STATIONS");
    }
  }

}
