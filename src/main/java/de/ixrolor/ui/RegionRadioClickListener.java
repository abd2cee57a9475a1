/*
 * Handles a tap on a region radio button by opening the terms screen for that region and closing
 * region selection.
 */
package de.ixrolor.ui;

import android.content.Intent;
import android.view.View;

import de.ixrolor.baselib.logic.model.SearchOption;

/**
 * Listener, der auf einem Radiobutton liegt und merkt, wenn ein anderer gedrückt wurde.
 * 
 */
class RegionRadioClickListener implements View.OnClickListener {

    final RegionAdapter regionAdapter;
    private final SearchOption region;

    RegionRadioClickListener(RegionAdapter regionAdapter, SearchOption region) {
        this.regionAdapter = regionAdapter;
        this.region = region;
    }

    @Override
    public void onClick(View v) {
        // Tapping the button that is already selected does nothing; any other tap first unchecks
        // the previous button.
        if (this.regionAdapter.regionSelectActivity.selectedRadioButton != v) {
            if (this.regionAdapter.regionSelectActivity.selectedRadioButton != null) {
                this.regionAdapter.regionSelectActivity.selectedRadioButton
                        .setChecked(false);
            }
            String selected = this.region.getTo();
            // The id is the region's getLimit value as text, for example 7 becomes "7".
            String id = new Integer(this.region.getLimit()).toString();

            Intent intent = new Intent(this.regionAdapter.regionSelectActivity,
                    this.regionAdapter.regionSelectActivity
                            .resolveActivity(TermsActivity.class));
            // TermsActivity receives the region name under "name" and the id under "elementID".
            // Finishing here means back from the terms screen does not return to this list.
            intent.putExtra("name", selected);
            intent.putExtra("elementID", id);
            this.regionAdapter.regionSelectActivity.startActivity(intent);

            this.regionAdapter.regionSelectActivity.finish();
        }

    }

}
