/*
 * Lists companies for the region and subregion received through the launching intent. onCreate
 * starts a CompanyListLoaderThread and gives it this activity, a Handler made on the UI thread and
 * a CompanyListRunnable. The runnable then either shows a message or calls populateList.
 * populateList hides the progress bar, shows the list and attaches the adapter and the click
 * listener.
 */
package de.ixrolor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

public class CompanyListActivity extends MainActivity {
  /**
   * CompanyListRunnable calls size() on this list and the adapter wraps it, so it has to be
   * non-null by the time the runnable runs.
   */
  ArrayList companies = null;

  String region9 = null;
  String subregionText = null;
  /**
   * -1 is the default when the intent has no SUBREGION extra.
   */
  int subregion7 = -1;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // The extras are read before super.onCreate, so they are already set while MainActivity's
    // setup runs.
    region9 = getIntent().getStringExtra("REGION");
    subregion7 = getIntent().getIntExtra("SUBREGION", -1);
    subregionText = getIntent().getStringExtra("SUBREGION_TEXT");

    super.onCreate(savedInstanceState);
    setContentView(Layouts.list);
    
    // A Handler made here is bound to the UI thread's looper, so runnables posted to it from the
    // loader thread run on the UI thread.
    final Handler mHandler = new Handler();

    final CompanyListRunnable mUpdateResults = new CompanyListRunnable(this);

    final CompanyListLoaderThread mCompanyLoaderThread = new CompanyListLoaderThread(this, mHandler, mUpdateResults);

    mCompanyLoaderThread.start();
  }

  /**
   * Touches views, so it must run on the UI thread.
   */
  final void populateList() {
    ProgressBar progressbar = (ProgressBar) findViewById(ViewIds.list_progressbar);
    progressbar.setVisibility(View.GONE);

    ListView companyList = (ListView) findViewById(ViewIds.list_listview);
    companyList.setVisibility(View.VISIBLE);

    final ListAdapter companyAdapter = new CompanyAdapter(this, this);
    companyList.setAdapter(companyAdapter);

    companyList.setFastScrollEnabled(true);

    companyList.setOnItemClickListener(new CompanyClickListener(this));
  }
}
