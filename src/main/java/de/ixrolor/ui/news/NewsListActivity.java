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

public class NewsListActivity extends MainActivity {
	ArrayList newsItems;
	
	
	/*
	 * Lifecycle methods
	 */

	@Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        setContentView(Layouts.custom_list);
        
        // load news
        loadNews();
        
        // increment usage counter
    	incrementCounter("newslistCounter");
    }

	
	/*
	 * Used to persist a loading task across a configuration change
	 */
	private NewsListTask loader;
	
	@Override
    public Object onRetainNonConfigurationInstance() {
    	// Detached so a running task does not call into this instance after it is gone.
    	if(loader != null)
    		loader.detachActivity();
    	NewsListTask retained = loader;
    	loader = null;
    	return retained;
	}
	
	/**
	 * Loads news from API
	 */
	private void loadNews() {
		// A retained task is reattached. If it already finished, its list is taken over here,
		// since its result went to the previous instance.
		loader = (NewsListTask) getLastNonConfigurationInstance();
		if(loader == null) {
			// Inside a tab the URL comes from the parent's intent; started alone, from this
			// activity's own intent. No URL means no task is started.
			String url = null;
			if (getParent() != null)
				url = getParent().getIntent().getStringExtra("URL");
			else
				url = getIntent().getStringExtra("URL");
			
			if(url != null) {
				loader = new NewsListTask(this, url);
				loader.execute(new Void[0]);
			}
			
		} else {
			loader.attachActivity(this);
			if(loader.getStatus() == AsyncTask.Status.FINISHED) {
				newsItems = loader.newsItems;
				showNews();
			}
		}
	}
	
	/**
	 * Puts a list adapter to the list.
	 */
	public void showNews() {
		
		// if resultCode not 200 : show errorDialog
		if(loader != null && loader.getResultCode() != 200) {
			// retrieve error message
			String errorMessage = loader.getMessage();
			// Only exactly 200 counts as success here. So 204 lands in this branch, and the task's
			// no-news message appears as a dialog instead of the no-entries text.
			if(errorMessage == null) {
				errorMessage = ApiRequests.getErrorMessage(this, loader.getResultCode());
			}
			
			messageToast = new MessageDialogBuilder (context, errorMessage, 0);
			messageToast.showMessages();
			
		} else {
			// if resultCode 200 : show list view and fill it
			if(newsItems == null || newsItems.size() == 0) {
				findViewById(ViewIds.waiting_dialog).setVisibility(View.GONE); // removing loading display here
				showNoEntries(StringResources.text_no_ixrolor_news);
			} else {
				// everything ok -> hide wait dialog & show list
				findViewById(ViewIds.waiting_dialog).setVisibility(View.GONE);
				
		        ListView listView = (ListView) findViewById(ViewIds.custom_listview);
		        listView.setVisibility(View.VISIBLE);
				// The adapter and click listener share this list, so row positions map straight to
				// items.
				NewsAdapter adapter = new NewsAdapter(this, context, ViewIds.custom_listview, newsItems);
		        listView.setAdapter(adapter);
		        
		        // register onClick
		        listView.setOnItemClickListener(new NewsItemClickListener(this, adapter));
			}
		}
	}

	// cancel the loader when destroyed
	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		if(loader != null)
            loader.cancel(true);
	}
}
