/*
 * Saves and deletes favourites in the station database, passing along the region text read from
 * the file region.dat. Each call opens its own writable database and closes it before returning.
 */
package de.ixrolor.main;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.resources.StringResources;
import de.tormetra.tafdroid.a.FileStorage;

import java.util.ArrayList;

public class FavouriteStore {

	final Context context;
	
	public FavouriteStore(Context context)
	{
		this.context=context;
	}
	
	public void saveFavourite(String subregion, String name, String mode, ArrayList id) {
		String region = FileStorage.loadText(this.context, "region.dat");
		// The ids are appended to the name with '#' separators, so name "X" with ids "1" and "2"
		// is stored as "X#1#2".
		for (int i = 0; i < id.size(); i++) {
			name += "#" + (String) id.get(i);
		}
		StationDatabase db = new StationDatabase(this.context, "ixrolor_database.sql", null, 1);
		db.openWritable();
		db.addFavourite(subregion, mode, name, region);
		db.closeDatabase();
		Toast toast = Toast.makeText(this.context, this.context.getString(StringResources.msg_favourite_saved), Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public void removeFavourite(String name) {
		String entry = FileStorage.loadText(this.context, "region.dat");
		StationDatabase db = new StationDatabase(this.context, "ixrolor_database.sql", null, 1);
		db.openWritable();
		db.deleteFavourite(name, entry);
		db.closeDatabase();
	}
}
