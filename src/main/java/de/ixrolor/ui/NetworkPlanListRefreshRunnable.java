package de.ixrolor.ui;

/**
 * Runnable nach dem Laden der Liste von Regionalplänen.
 * 
 */
class NetworkPlanListRefreshRunnable implements Runnable {

    final NetworkPlanListActivity listActivity;

    NetworkPlanListRefreshRunnable(NetworkPlanListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void run() {
        // Runs on the UI thread once the loader thread has filled subregions.
        this.listActivity.showSubregions();
    }

}
