/*
 * Shows the saved favourites in a list and lets the user rename or delete them. onCreate opens a
 * StationDatabase and starts a BookmarksLoaderThread with a Handler bound to the UI thread and a
 * FavouritesRefreshRunnable. showEntries builds the list from the fields loadedEntries and
 * entries, so both must be filled first. buildEntries turns raw rows into InfoCards by splitting
 * each footer on "#". Delete and rename use the InfoCard title as the database key, while the
 * caption is the name the user sees and edits.
 */
package de.ixrolor.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;

import de.ixrolor.main.MainActivity;
import de.ixrolor.baselib.logic.StationDatabase;
import de.ixrolor.baselib.logic.model.InfoCard;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

public class Favourites extends MainActivity {
	
	/**
	 * Holds InfoCards; the adapter, the context menu and renameEntry all index into this list by
	 * row position.
	 */
	ArrayList entries = null;
	/**
	 * Only checked for emptiness before the list is shown.
	 */
	ArrayList loadedEntries = null;
	StationDatabase database = null;
	private String selectedName;
	/**
	 * Remembered together with selectedName when the rename dialog opens.
	 */
	int selectedPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.favourites);
		database = new StationDatabase(this, "ixrolor_database.sql", null, 1);
		new BookmarksLoaderThread(this, new Handler(), new FavouritesRefreshRunnable(this)).start();
	}

	/**
	 * Hides the progress bar in every case; with no loaded rows a message replaces the list and no
	 * adapter is created.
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
	    // The adapter is backed by the entries field, so entries must be set whenever
	    // loadedEntries is non-empty.
	    lv.setAdapter(new FavouritesAdapter(this, this));
	    lv.setFastScrollEnabled(true);
        lv.setOnCreateContextMenuListener(new FavouritesContextMenuListener(this));
        lv.setOnItemClickListener(new FavouritesClickListener(this));
	}
	
	/**
	 * Each element must be a String[] of title, caption and footer, and every element yields one
	 * card in the same order. A footer of an unknown kind still gives a card, but with only title
	 * and footer set.
	 */
	public ArrayList buildEntries(ArrayList entries)
	{
		ArrayList list = new ArrayList();
		for(int i = 0; i < entries.size(); i++)
		{
			InfoCard ic = new InfoCard();
			String entry[] = (String[]) entries.get(i);
			String title = entry[0];
			String caption = entry[1];
			String footer = entry[2];
			ic.setFooter(footer);
			ic.setTitle(title);

			// The first token picks the kind and later tokens fill attributes by position; for
			// example "Ticket#u" gives subtitle "Ticket" and ticketURI "u". Too few tokens throw
			// ArrayIndexOutOfBoundsException, and because split drops trailing empty tokens, an
			// empty last field counts as missing.
			String[] footers = footer.split("#");
			HashMap attribute = new HashMap();
			if ("Haltestelle".equals(footers[0])) {
				ic.setCaption(caption);
				ic.setSubtitle(footers[0]);
				attribute.put("REGION", footers[1]);
				attribute.put("SUBREGION", footers[2]);
				attribute.put("HAFASID", footers[3]);
				attribute.put("MODE", footers[4]);
				attribute.put("STATIONNAME", footers[5]);
				ic.setAttributes(attribute);
			} else if ("Verbindungsabfrage".equals(footers[0])) {
				ic.setCaption(caption);
				ic.setSubtitle(footers[0]);
				attribute.put("REGION", footers[1]);
				attribute.put("SUBREGION", footers[2]);
				attribute.put("STARTID", footers[3]);
				attribute.put("STARTNAME", footers[4]);
				attribute.put("STARTTYPE", footers[5]);
				attribute.put("ENDID", footers[6]);
				attribute.put("ENDNAME", footers[7]);
				attribute.put("ENDTYPE", footers[8]);
				attribute.put("MODE", footers[9]);
				ic.setAttributes(attribute);
			} else if ("Ticket".equals(footers[0])) {
				ic.setCaption(caption);
				ic.setSubtitle(footers[0]);
				attribute.put("ticketURI", footers[1]);
				ic.setAttributes(attribute);
			}

			list.add(ic);
		}
		return list;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
      	// info.position is a row index into entries, which lines up with the adapter because both
      	// use the same list.
      	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
      	
      	boolean callSuper = false;
      	// The title, not the visible caption, is the key passed to the database for deletion.
      	String name = ((InfoCard)entries.get(info.position)).getTitle();
      	switch(item.getItemId())
      	{
      		// rename
      		case 1112:
	       		selectedName = ((InfoCard)entries.get(info.position)).getCaption();
	       		selectedPosition = info.position;
	       		showRenameDialog(selectedName);
      		break;
      		// delete
      		case 1111:
      			database.openWritable();
      			database.deleteFavouriteById(name);
      			database.closeDatabase();
      			// After deleting, the activity finishes and starts a fresh Favourites, so the list
      			// is reloaded from the database rather than patched in memory.
      			finish();
      			this.startActivity(new Intent(this,resolveActivity(Favourites.class)));
      			this.showMessage(getString(StringResources.msg_favourite_deleted));
      		break;
      		default:
      			callSuper = true;
        }
        // Unhandled item ids go to the superclass; handled ones return true to consume the event.
        if(callSuper) 
        {
        	return super.onContextItemSelected(item);
        } else
        {
        	return true;
        }
    }

	/**
	 * Show the Rename Dialog
	 * @param old the old name
	 */
	private void showRenameDialog(String old) 
	{
		LayoutInflater inflater =(LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(Layouts.change_name_dialog, null);
		
		//Fill the edit field
		EditText et = (EditText)layout.findViewById(ViewIds.change_edit);
		et.setText(old);
		
		
		//Dialog Builder
		AlertDialog.Builder builder = new AlertDialog.Builder(Favourites.this);
		builder.setView(layout);
		
		//Dialog
		AlertDialog dialog = builder.create();
		dialog.setTitle(getString(StringResources.favourites_change_name));
		// The edit text is handed to the OK listener so it can read the typed name when the dialog
		// closes.
		dialog.setButton(getString(StringResources.text_ok), new RenameClickListener(this, et));
		dialog.setButton2(getString(StringResources.text_cancel), new CancelClickListener(this));
		dialog.show();
	}
	
	/**
	 * Rename to the wanted new Name
	 * @param position Position of the favourite
	 * @param name New name of the favourite
	 */
	void renameEntry(int position, String name) 
	{
		//Check if old name equals to new name
		String oldName = ((InfoCard)entries.get(position)).getCaption();
		// Nothing is written when the entered text equals the current caption.
		if(!oldName.equals(name))
		{
			String oldFooter = ((InfoCard)entries.get(position)).getFooter();
			
			// The title identifies the database row; the caption is only the display name being
			// replaced.
			String oldOldName = ((InfoCard)entries.get(position)).getTitle();
			String newName = name;
			// An empty name is replaced by a default built from footer tokens. A connection joins
			// indices 4 and 7, which buildEntries stores as STARTNAME and ENDNAME, as "start-end".
			// A station uses index 5, STATIONNAME. A ticket joins indices 4 and 5. Any other kind
			// keeps the empty name.
			if("".equals(newName))
			{
				String footer[] = oldFooter.split("#");
				if("Ticket".equals(footer[0]))
				{
					newName = footer[4] +"-"+ footer[5];
				} else if("Verbindungsabfrage".equals(footer[0]))
				{
					newName = footer[4] +"-"+ footer[7];
				} else if("Haltestelle".equals(footer[0]))
				{
					newName = footer[5];
				}
			}
			
			//Change
			database.openWritable();
  			database.renameFavourite(oldOldName, newName);
  			database.closeDatabase();
		}
	}
}
