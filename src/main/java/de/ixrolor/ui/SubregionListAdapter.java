/*
 * List adapter over the owner's subregions that shows each entry's text as the title of a
 * subregion_row row, and inflates a row only when none is recycled.
 */
package de.ixrolor.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.baselib.logic.model.Review;

/**
 * This class takes care of a list-view.
 */
class SubregionListAdapter extends ArrayAdapter {

	Activity context;

	final SubregionListActivity owner;

	public SubregionListAdapter(SubregionListActivity v, Activity context1) {
		// owner.subregions is the adapter's data, so every element must be a Review.
		super(context1, Layouts.subregion_row, v.subregions);
		owner = v;
		context = context1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as is. Only its title is replaced on each bind.
		if (convertView == null) {
			LayoutInflater inflater;
			inflater = (LayoutInflater) owner
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the XML root's layout params are not applied.
			convertView = inflater.inflate(Layouts.subregion_row, null);
		}

		Review sr = (Review) getItem(position);

		TextView s = (TextView) convertView
				.findViewById(ViewIds.subregion_row_title);
		s.setText(sr.getText());

		return convertView;
	}
}
