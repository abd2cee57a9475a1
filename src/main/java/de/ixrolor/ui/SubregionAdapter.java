/*
 * Shows the Notice entries loaded into NetworkPlanListActivity.subregions, one title row each.
 */
package de.ixrolor.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.ixrolor.baselib.logic.model.Notice;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

/**
 * Adapter für Teilregionalpläne.
 * 
 */
class SubregionAdapter extends ArrayAdapter {

    final NetworkPlanListActivity listActivity;
    Activity activity = null;

    public SubregionAdapter(NetworkPlanListActivity listActivity,
            Activity activity) {
        // Backed by listActivity.subregions, so the adapter must be built after the loader has
        // filled that list, as showSubregions does.
        super(activity, Layouts.subregion_row, listActivity.subregions);
        this.listActivity = listActivity;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A row is only inflated when no recycled view is offered.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.listActivity
                    .getSystemService("layout_inflater");
            row = inflater.inflate(Layouts.subregion_row, null);
        }
        Notice subregion = (Notice) getItem(position);

        TextView tv = (TextView) row
                .findViewById(ViewIds.subregion_row_title);
        // The title shows the entry's body, while a tap resolves the entry's note through
        // NetworkPlanUrlFetchThread.
        tv.setText(subregion.getBody());

        return row;
    }
}
