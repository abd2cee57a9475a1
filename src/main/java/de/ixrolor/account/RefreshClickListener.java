package de.ixrolor.account;

import android.os.AsyncTask;
import android.view.View;

import de.ixrolor.resources.ViewIds;

/**
 * Hides the total and the list, then starts a forced reload. Only one load runs at a time, so a
 * tap while the task is still running is ignored.
 */
class RefreshClickListener implements android.view.View.OnClickListener {
    final MyTicketsActivity activity;

    RefreshClickListener(MyTicketsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    	this.activity.findViewById(ViewIds.tv_mytickets_total).setVisibility(View.GONE);
        this.activity.findViewById(ViewIds.lv_mytickets).setVisibility(View.GONE);
        //if task is null - start a new one
        if (this.activity.loadTask == null) {
            this.activity.requestTickets(true);
        } else {
            //if task finished - we can start a new
            if (this.activity.loadTask != null && this.activity.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            	// A finished task is dropped so that requestTickets creates a new one.
            	this.activity.loadTask = null;
                this.activity.requestTickets(true);
            } else {
                //request submitted - ignore this
            }
        }
    }
}
