/*
 * Shows the user's stored favourites in a list. onCreate starts a FavouritesLoaderThread, which
 * fills historyId and entries in the background. The loader then posts FavouritesReadyRunnable
 * through a Handler created here, so showFavourites runs back on the main thread. The options menu
 * offers to clear the history, after which the activity relaunches itself.
 */
package de.ixrolor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.Menus;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.main.HistoryStore;
import de.ixrolor.main.MainActivity;

public class FavouritesActivity extends MainActivity {

	/**
	 * Holds the display rows that the loader builds from historyId. It stays null when no IDs were
	 * loaded, and FavouriteItemClickListener indexes it by list position.
	 */
	ArrayList entries = null;

	ArrayList historyId = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(Layouts.favourites);
		Handler handler = new Handler();
		Runnable readyRunnable = new FavouritesReadyRunnable(this);
		Thread aufbau = new FavouritesLoaderThread(this, handler, readyRunnable);
		aufbau.start();
	}

	final void showFavourites() {

		ProgressBar progressbar = (ProgressBar) findViewById(ViewIds.ProgressBar01);
		progressbar.setVisibility(View.GONE);
		// A null ID list and an empty one both lead to the no-entries message; entries is not
		// checked here.
		if (historyId == null || historyId.size() == 0) {
			showNoEntries(StringResources.no_entries);

		} else {
			ListView lv = (ListView) findViewById(ViewIds.nl_listview);
			lv.setVisibility(View.VISIBLE);
			FavouritesActivityAdapter adapter = new FavouritesActivityAdapter(this, this);
			lv.setAdapter(adapter);
			lv.setFastScrollEnabled(true);
			lv.setOnItemClickListener(new FavouriteItemClickListener(this));
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(Menus.menu_verlauf, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		int id = item.getItemId();
		// clear the history and restart this activity to show the emptied list
		if (id == ViewIds.menu_deleteHistory) {
			HistoryStore stroreReset = new HistoryStore(this);
			stroreReset.clearHistory();
			startActivity(this.getIntent());
			finish();
			result =  true;
		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}
}
