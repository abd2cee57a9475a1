package de.ixrolor.ui.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.tormetra.tafdroid.ui.MessageDialogBuilder;

/**
 * The info menu tab lists the subregion's categories plus the service center, hotline and news
 * entries that InfoMenuTask appends.
 */
public class InfoMenuActivity extends MainActivity {
	ArrayList items = new ArrayList();
	
	
	/*
	 * Lifecycle methods
	 */

	@Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        setContentView(Layouts.custom_list);
    }

	@Override
	protected void onResume() {
		super.onResume();
		
		// retrieve subregion
		int checkSubregion = getParent().getIntent().getIntExtra("SUBREGION", -1);
		if(checkSubregion != -1) {
			subregion = checkSubregion;
			subregionName = getParent().getIntent().getStringExtra("SUBREGION_TEXT");
		}
		
		// load items
		loadItems();
	}
	
	/*
	 * Used to persist a loading task across a configuration change
	 */
	private InfoMenuTask loader;
	
	@Override
    public Object onRetainNonConfigurationInstance() {
    	// Detached so the running task does not deliver into this instance once it is gone.
    	// loadItems picks the returned task up again.
    	loader.detachActivity();
    	return loader;
	}
	
	/**
	 * Loads the menu items from API
	 */
	private void loadItems() {
		// A task retained over a configuration change is reattached, not restarted. If it already
		// finished, its result went to the old instance, so the items are copied here.
		loader = (InfoMenuTask) getLastNonConfigurationInstance();
		if(loader == null) {
			loader = new InfoMenuTask(this, region, subregion);
			loader.execute(new Void[0]);
		} else {
			loader.attachActivity(this);
			if(loader.getStatus() == AsyncTask.Status.FINISHED) {
				items = loader.items;
				showItems();
			}
		}
	}
	
	/**
	 * Puts a list adapter to the list.
	 */
	public void showItems() {
		
		// if resultCode not successful : show errorDialog
		if(loader != null && loader.getResultCode()/100 != 2) {
			// retrieve error message
			String errorMessage = loader.getMessage();
			// The task's own message comes first. Only when it set none is one looked up from the
			// result code.
			if(errorMessage == null) {
				errorMessage = ApiRequests.getErrorMessage(this, loader.getResultCode());
			}
			
			messageToast = new MessageDialogBuilder (context, errorMessage, 0);
			messageToast.showMessages();
			
		} else {
			// if resultCode successful : show list view and fill it
			if(items == null || items.size() == 0) {
				// This is reached for any 2xx code, since e.g. 204 / 100 = 2. An empty list shows
				// the no-entries text.
				showNoEntries(StringResources.no_entries);
			} else {
				// everything ok -> hide wait dialog & show list
				findViewById(ViewIds.waiting_dialog).setVisibility(View.GONE);
				
		        ListView listView = (ListView) findViewById(ViewIds.custom_listview);
		        listView.setVisibility(View.VISIBLE);
				InfoMenuAdapter adapter = new InfoMenuAdapter(this, context, ViewIds.custom_listview, items);
		        listView.setAdapter(adapter);
		        
		        // register onClick
		        listView.setOnItemClickListener(new InfoMenuClickListener(this, adapter));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		loader.cancel(true);
	}
}
