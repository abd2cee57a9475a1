/*
 * Lists past search entries and turns a tapped one into a departure or connection search. onResume
 * copies the search context from the launching intent into package fields, then starts a
 * HistoryLoaderThread whose HistoryRefreshRunnable calls showEntries on the UI thread.
 * HistoryItemClickListener later reads the same fields to fill the next intent. It reuses the
 * favourites layout.
 */
package de.ixrolor.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

public class History extends MainActivity {
	
	ArrayList entries = null;
	ArrayList loadedEntries = null;
	String startId = null;
	String startName = null;
	String endId = null;
	String endName = null;
	String startType = null;
	String endType = null;
	String mode = null;
	String transportType = null;
	String dateValue = null;
	String connectionType = null;
	boolean skipAddressItems = false;

	@Override
	protected void onResume() {
		// Runs on every resume, so the extras are read again and the history reloaded each time
		// the screen returns.
		super.onResume();
		
        setContentView(Layouts.favourites);
        startId 		= getIntent().getStringExtra("STARTID");
        startName 		= getIntent().getStringExtra("STARTNAME");
        endId 			= getIntent().getStringExtra("ENDID");
        endName 		= getIntent().getStringExtra("ENDNAME");
        // The keys "STARTTYP", "ENDTYP" and "CONNECTION__TYPE" match what HistoryItemClickListener
        // writes, so both sides must change together.
        startType 		= getIntent().getStringExtra("STARTTYP");
        endType 		= getIntent().getStringExtra("ENDTYP");
        mode 			= getIntent().getStringExtra("MODE");
        transportType 	= getIntent().getStringExtra("TRANSPORTTYPE");
        dateValue 		= getIntent().getStringExtra("DATEVALUE");
        connectionType 	= getIntent().getStringExtra("CONNECTION__TYPE");    		
        // Without the extra, address entries are kept; the flag is passed on to
        // parseRegionEntries.
        skipAddressItems = getIntent().getBooleanExtra("SKIP_ADRESS_ITEMS", false);

        new HistoryLoaderThread(this, new Handler(), new HistoryRefreshRunnable(this)).start();
    }

	/**
	 * Same flow as Favourites.showEntries, but rows get only a click listener and no context menu.
	 */
	final void showEntries() {
		
		ProgressBar p = (ProgressBar) findViewById(de.ixrolor.resources.ViewIds.ProgressBar01);
        p.setVisibility(View.GONE);
		if (loadedEntries == null || loadedEntries.size() == 0) {
        	showNoEntries(StringResources.no_entries);
        	return;
        }
		ListView lv = (ListView) findViewById(ViewIds.nl_listview);
	    lv.setVisibility(View.VISIBLE);
	    lv.setAdapter(new HistoryAdapter(this, this));
	    lv.setFastScrollEnabled(true);
        lv.setOnItemClickListener(new HistoryItemClickListener(this));
	}

}
