/*
 * Lists the network plans of the stored region and subregion. onCreate starts
 * NetworkPlanLoaderThread, which fills subregions off the UI thread and posts
 * NetworkPlanListRefreshRunnable to call showSubregions. For a tapped entry,
 * NetworkPlanUrlFetchThread resolves the URI into subregionName3 before the detail screen opens.
 */
package de.ixrolor.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

import java.util.ArrayList;

/**
 * Activity, um Liste aller Regionalpläne anzuzeigen.
 * 
 */
public class NetworkPlanListActivity extends MainActivity {

    /**
     * Starts from subregion.dat. The loader thread replaces it when the hosting tab activity's
     * intent carries a SUBREGION extra.
     */
    int subregionId = -1;
    /**
     * Holds the resource URI resolved for the tapped plan. NetworkPlanUrlFetchThread writes it and
     * NetworkPlanOpenDetailRunnable reads it.
     */
    String subregionName3 = null;
    /**
     * Notice entries from TransitDataRepository.getMapTiles, shared with SubregionAdapter and
     * NetworkPlanUrlFetchThread.
     */
    ArrayList subregions = null;
    ProgressBar progressBar = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.list);
        this.subregionId = Integer
                .valueOf(readFile("subregion.dat"));

        Handler handler = new Handler();
        Runnable runnable = new NetworkPlanListRefreshRunnable(this);
        new NetworkPlanLoaderThread(this, handler, runnable).start();
    }

    /**
     * Runs on the UI thread after loading and again on every restart. The progress bar is hidden
     * first. A null or empty list shows the no-network-plan message instead of the list.
     */
    final void showSubregions() {
        this.progressBar = ((ProgressBar) findViewById(ViewIds.list_progressbar));
        this.progressBar.setVisibility(View.GONE);

        if ((subregions != null) && (subregions.size() != 0)) {
            int subregionCount = subregions.size();

            if (subregionCount > 0) {
                ListView subregionList = (ListView) findViewById(ViewIds.list_listview);

                subregionList.setVisibility(View.VISIBLE);

                SubregionAdapter subregionAdapter = new SubregionAdapter(this,
                        this);

                subregionList.setAdapter(subregionAdapter);

                // FastScroll aktivieren
                subregionList.setFastScrollEnabled(true);

                ListView listView = subregionList;
                listView.setOnItemClickListener(new NetworkPlanItemClickListener(
                        this, listView));
            }

        } else {
            showNoEntries(StringResources.no_network_plan);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        showSubregions();
    }

}
