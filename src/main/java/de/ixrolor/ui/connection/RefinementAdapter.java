/*
 * Lists the stations list of a search result, one row per Connection entry, with each entry's
 * origin as the row title.
 */
package de.ixrolor.ui.connection;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.ixrolor.baselib.logic.model.Connection;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

class RefinementAdapter extends ArrayAdapter {

	Activity activity;
	final ConnectionSearchActivity searchActivity;

	public RefinementAdapter(ConnectionSearchActivity searchActivity, Activity activity) {
		// Backed directly by the result's stations list, so that list must be non-null.
		// showResults creates this adapter only in that case.
		super(activity, Layouts.subregion_row,
				searchActivity.stationResult.getStations());
		this.searchActivity = searchActivity;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// Reuses a recycled row when the list view offers one, and inflates a new subregion_row
		// only otherwise.
		if (view == null) {

			view = ((LayoutInflater) searchActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(Layouts.subregion_row,
					null);
		}
		// The same origin, URL-encoded, becomes the refined search string when this row is tapped.
		Connection connection = (Connection) getItem(position);
		String item = connection.getOrigin();
		((TextView) view.findViewById(ViewIds.subregion_row_title)).setText(item);
		return view;
	}
}
