/*
 * Shows the regions loaded by RegionSelectActivity as radio button rows and marks the region
 * currently stored. Each button gets a RegionRadioClickListener, which moves on to the terms
 * screen.
 */
package de.ixrolor.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import de.ixrolor.baselib.logic.model.SearchOption;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

/**
 * Adapter für Liste verfügbarer Regionen
 * 
 */
class RegionAdapter extends ArrayAdapter {

    final RegionSelectActivity regionSelectActivity;
    Activity activity = null;

    public RegionAdapter(RegionSelectActivity regionSelectActivity,
            Activity activity) {
        // Backed directly by regionSelectActivity.regions, which must already be loaded when the
        // adapter is built.
        super(activity, Layouts.region_row, regionSelectActivity.regions);
        this.regionSelectActivity = regionSelectActivity;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Recycled rows are reused. Both branches below set the checked state, so a reused row
        // never keeps an old check.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.regionSelectActivity
                    .getSystemService("layout_inflater");
            row = inflater.inflate(Layouts.region_row, null);
        }
        SearchOption region = (SearchOption) getItem(position);

        RadioButton radioButton = (RadioButton) row
                .findViewById(ViewIds.region_row_radiobutton);
        // A row is checked when its getTo value equals the region read from region.dat. That
        // button is remembered so the click listener can uncheck it later.
        if (region.getTo().equals(this.regionSelectActivity.selectedRegion)) {

            radioButton.setChecked(true);
            this.regionSelectActivity.selectedRadioButton = radioButton;
        } else {
            radioButton.setChecked(false);
        }
        radioButton.setOnClickListener(new RegionRadioClickListener(this, region));

        // The lookup uses the radio button's ID, so the getVia text becomes the radio button's own
        // label.
        TextView tv = (TextView) row
                .findViewById(ViewIds.region_row_radiobutton);
        tv.setText(region.getVia());

        return row;
    }

}
