/*
 * Loads the sub regions off the main thread and then shows them as a tappable list. onCreate
 * starts a SubregionLoaderThread that fills subregions and posts SubregionListReadyRunnable
 * through a Handler created on the main thread. That runnable calls showSubregions, and taps are
 * then handled by SubregionItemClickListener.
 */
package de.ixrolor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.main.MainActivity;

/**
 * This class displays all the available sub regions for a given region.
 */
public class SubregionListActivity extends MainActivity {

	/**
	 * Filled by SubregionLoaderThread; rows are looked up in it by list position.
	 */
	ArrayList subregions = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(Layouts.list);

		Handler handler = new Handler();

		Runnable readyRunnable = new SubregionListReadyRunnable(this);
		Thread aufbau = new SubregionLoaderThread(this, handler, readyRunnable);

		aufbau.start();
	}

	final void showSubregions() {

		ProgressBar progressbar = (ProgressBar) findViewById(ViewIds.list_progressbar);
		progressbar.setVisibility(View.GONE);

		ListView lv = (ListView) findViewById(ViewIds.list_listview);
		lv.setVisibility(View.VISIBLE);
		SubregionListAdapter subregionList = new SubregionListAdapter(this, this);
		lv.setAdapter(subregionList);
		lv.setFastScrollEnabled(true);
		lv.setOnItemClickListener(new SubregionItemClickListener(this));

	}
}
