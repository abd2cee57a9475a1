/*
 * Binds the subregions in SubregionMenuActivity.regions to rows that each hold one radio button,
 * so the list works as a single choice. The row whose text equals the activity's subregionName4
 * starts checked, and its button is written into the activity's selectedButton. Every button gets
 * a RegionClickListener that carries the Review shown in its row.
 */
package de.ixrolor.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.baselib.logic.model.Review;

/**
 * This class takes care of the region-list displayed in a list-view.
 */
class SubregionMenuAdapter extends ArrayAdapter {

	final SubregionMenuActivity regionMenu;

	Activity context;

	public SubregionMenuAdapter(SubregionMenuActivity r, Activity context1) {
		// The adapter works on the activity's own regions list rather than a copy, so the entries
		// that the loader thread appends show up in it.
		super(context1, Layouts.region_row, r.regions);
		regionMenu = r;
		context = context1;
	}

	/**
	 * Rows are recycled, so the checked state is set in both branches. Otherwise a reused row
	 * would keep its old check mark.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater;
			inflater = (LayoutInflater) regionMenu
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(Layouts.region_row, null);
		}

		Review sr = (Review) getItem(position);
		RadioButton radioButton = (RadioButton) convertView
				.findViewById(ViewIds.region_row_radiobutton);
		// The row whose text matches the stored subregion name becomes the tracked selection. The
		// click listener unchecks it later.
		if (sr.getText().equals(regionMenu.subregionName4)) {
			regionMenu.selectedButton = radioButton;
			regionMenu.selectedButton.setChecked(true);
		} else {
			radioButton.setChecked(false);
		}

		// A new listener on every bind ties the button to the subregion currently shown in the
		// row.
		radioButton.setOnClickListener(new RegionClickListener(this, sr));
		// The label is set on the radio button itself, which is looked up by the same id.
		TextView s = (TextView) convertView
				.findViewById(ViewIds.region_row_radiobutton);
		s.setText(sr.getText());

		return convertView;
	}
}
