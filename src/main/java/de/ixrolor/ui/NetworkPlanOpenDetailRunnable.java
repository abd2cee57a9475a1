/*
 * Runs on the UI thread after NetworkPlanUrlFetchThread has resolved a plan URI, and opens
 * NetworkPlanDetailActivity for that URI.
 */
package de.ixrolor.ui;

import android.content.Intent;

/**
 * Runnable zum Öffnen der Detailansicht für einen Regionalplan.
 * 
 */
class NetworkPlanOpenDetailRunnable implements Runnable {

    final NetworkPlanItemClickListener itemClickListener;

    NetworkPlanOpenDetailRunnable(
            NetworkPlanItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.itemClickListener.listActivity,
                this.itemClickListener.listActivity
                        .resolveActivity(NetworkPlanDetailActivity.class));
        // subregionName3 holds the resolved URI. It is passed as the URL extra, to which the
        // detail activity appends "/html".
        intent.putExtra("URL",
                this.itemClickListener.listActivity.subregionName3);
        this.itemClickListener.listActivity.startActivity(intent);
    }

}
