/*
 * Resolves the resource URI of the tapped network plan on a worker thread and posts the
 * detail-opening runnable when a URI is found.
 */
package de.ixrolor.ui;

import android.os.Handler;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.baselib.logic.model.Notice;

/**
 * Thread zum Laden der URL für einen Regionalplan.
 * 
 */
class NetworkPlanUrlFetchThread extends Thread {

    final NetworkPlanItemClickListener itemClickListener;
    private final int position;
    private final Handler handler;
    private final Runnable runnable;

    NetworkPlanUrlFetchThread(
            NetworkPlanItemClickListener itemClickListener,
            int position, Handler handler, Runnable runnable) {
        this.itemClickListener = itemClickListener;
        this.position = position;
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // The entry's note is what gets resolved, not the body shown in the list.
        String network = ((Notice) this.itemClickListener.listActivity.subregions
                .get(this.position)).getNote();
        this.itemClickListener.listActivity.subregionName3 = TransitDataRepository
                .getFirstResourceUri(network);

        // With a null URI nothing is posted, so the detail screen does not open and the list stays
        // hidden behind the progress bar.
        if (this.itemClickListener.listActivity.subregionName3 != null) {
            this.handler.post(this.runnable);
        }
    }

}
