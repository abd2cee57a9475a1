/*
 * Posted by the event listener when reports arrive. It shows the attention indicator if any report
 * exists, and opens the reports dialog only when no resend was pending at event time.
 */
package de.tormetra.navigation.ui;

import de.ixrolor.navigation.types.objects.ReportMap;
import de.tormetra.navigation.d.ReportUpdateTask;

class ReportsUpdateTask implements Runnable {
    final NavEventListener listener;
    private final ReportMap reports;
    private final boolean walking;

    ReportsUpdateTask(NavEventListener listener, ReportMap reports, boolean walking) {
        this.listener = listener;
        this.reports = reports;
        this.walking = walking;
    }

    @Override
    public void run() {
        listener.mapView.postAttentionVisible(reports.size() > 0);
        if (!walking) {
            ReportUpdateTask.showReportsDialog(listener.mapView, reports);
        }
    }
}
