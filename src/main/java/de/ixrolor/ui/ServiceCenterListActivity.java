/*
 * Lists the service centers for a region and subregion. onCreate starts a
 * ServiceCenterLoaderThread, which sets serviceCenters, regionName and subregionId from the intent
 * and TransitDataRepository. It then posts a ServiceCenterListRunnable, which chooses between a
 * message and showList.
 */
package de.ixrolor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

import java.util.ArrayList;

public class ServiceCenterListActivity extends MainActivity {

	/**
	 * Written by the loader thread, then read on the UI thread after the Handler post by the
	 * adapter, the runnable and the click listener.
	 */
	ArrayList serviceCenters = null;

	String regionName;
	int subregionId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.list);

		final Handler mHandler = new Handler();
		final Runnable mUpdateInfo = new ServiceCenterListRunnable(this);
		Thread t = new ServiceCenterLoaderThread(this, mHandler, mUpdateInfo);
		t.start();

	}

	/** Shows the service center list */
	final void showList() {

		ProgressBar pb = (ProgressBar) findViewById(ViewIds.list_progressbar);
		pb.setVisibility(View.GONE);
		ListView list = (ListView) findViewById(ViewIds.list_listview);
		list.setVisibility(View.VISIBLE);

		// The adapter takes serviceCenters at this point, so showList runs only after the runnable
		// has seen a non-empty list.
		list.setAdapter(new ServiceCenterAdapter(this, this));

		// fast scrolling enabled
		list.setFastScrollEnabled(true);

		list.setOnItemClickListener(new ServiceCenterClickListener(this));
	}
}
