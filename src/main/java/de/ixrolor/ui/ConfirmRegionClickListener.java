/*
 * Commits the region choice made on the terms screen. Once the region name and id are stored, it
 * resets the stored data and histories that depend on the region, opens the station package screen
 * and closes the terms screen.
 */
package de.ixrolor.ui;

import android.content.Intent;
import android.view.View;

import de.ixrolor.main.HistoryStore;

/**
 * Listener auf Bestätigungsbutton, mit dem dann wirklich die gewählte Region gesetzt wird.
 * 
 */
class ConfirmRegionClickListener implements View.OnClickListener {

    final TermsActivity regionSelectActivity;
    private final String regionId;

    ConfirmRegionClickListener(TermsActivity regionSelectActivity,
            String regionId) {
        this.regionSelectActivity = regionSelectActivity;
        this.regionId = regionId;
    }

    public void onClick(View v) {
        // The three writes are joined with &&, so one failed write skips the remaining writes and
        // the whole reset below. The same name goes into both agb.dat and region.dat.
        // RegionSelectActivity compares those two files on later starts, so a match there lets it
        // skip region selection.
        if (this.regionSelectActivity.writeFile(
                this.regionSelectActivity.name, "agb.dat")
                && this.regionSelectActivity.writeFile(
                        this.regionSelectActivity.name, "region.dat")
                && this.regionSelectActivity
                        .writeFile(this.regionId, "region_id.dat")) {
            this.regionSelectActivity.writeFile("", "impressum.dat");
            this.regionSelectActivity.clearRegionPages();

            HistoryStore historyStore = new HistoryStore(this.regionSelectActivity);
            historyStore.clearAllHistory();
            historyStore.clearHistory();

            this.regionSelectActivity.clearConnectionHistory();
            this.regionSelectActivity.clearSubregion();

            Intent intent = new Intent(this.regionSelectActivity,this.regionSelectActivity.resolveActivity(StationPackageActivity.class));
            this.regionSelectActivity.startActivity(intent);

            this.regionSelectActivity.finish();
        }
    }

}
