/*
 * Handles a tap on a network plan entry. It hides the list, shows the progress bar and resolves
 * the plan's URI on NetworkPlanUrlFetchThread, which then posts NetworkPlanOpenDetailRunnable to
 * open the detail screen.
 */
package de.ixrolor.ui;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Klick-Listener für einen ausgewählten Regionalplan.
 * 
 */
class NetworkPlanItemClickListener implements AdapterView.OnItemClickListener {

    final NetworkPlanListActivity listActivity;
    private final ListView listView;

    NetworkPlanItemClickListener(NetworkPlanListActivity listActivity,
            ListView listView) {
        this.listActivity = listActivity;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        this.listView.setVisibility(View.GONE);
        // showSubregions sets progressBar and also attaches this listener, so the field is set
        // before any click arrives.
        this.listActivity.progressBar.setVisibility(View.VISIBLE);

        // The handler is created here on the UI thread, so the runnable posted by the worker
        // thread also runs on the UI thread.
        Handler handler = new Handler();
        Runnable runnable = new NetworkPlanOpenDetailRunnable(this);
        new NetworkPlanUrlFetchThread(this, position, handler, runnable).start();
    }

}
