/*
 * Loads the network plan list for NetworkPlanListActivity on a worker thread and posts the given
 * runnable to the handler once the list is stored.
 */
package de.ixrolor.ui;

import android.os.Handler;

import de.ixrolor.baselib.logic.TransitDataRepository;

/**
 * Thread für Laden der Liste von Regionalplänen.
 * 
 */
class NetworkPlanLoaderThread extends Thread {

    final NetworkPlanListActivity listActivity;
    private final Handler handler;
    private final Runnable runnable;

    NetworkPlanLoaderThread(NetworkPlanListActivity listActivity,
            Handler handler, Runnable runnable) {
        this.listActivity = listActivity;
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        // A SUBREGION extra on the hosting parent activity's intent overrides the subregion read
        // from file; -1 means the extra is absent.
        int subregionInt = this.listActivity.getParent().getIntent()
                .getIntExtra("SUBREGION", -1);
        if (subregionInt != -1) {
            this.listActivity.subregionId = subregionInt;
        }

        // Without a region nothing is loaded or posted, so showSubregions is not called.
        if (this.listActivity.region != null) {
            this.listActivity.subregions = TransitDataRepository.getMapTiles(
                    this.listActivity.region,
                    this.listActivity.subregionId);

            this.handler.post(this.runnable);
        }

    }

}
