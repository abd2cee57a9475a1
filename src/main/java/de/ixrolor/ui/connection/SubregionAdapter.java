/*
 * Lists the routes list of a search result as Place rows showing each place's name. Tapping a row
 * in SearchResultClickListener sends that place's coordinates on as a GEO start or end.
 */
package de.ixrolor.ui.connection;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.ixrolor.baselib.logic.model.Place;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

class SubregionAdapter extends ArrayAdapter {

	Activity activity;
	final ConnectionSearchActivity searchActivity;

	public SubregionAdapter(ConnectionSearchActivity searchActivity, Activity activity) {
		// showResults chooses this adapter first whenever the routes list is non-null.
		super(activity, Layouts.subregion_row,
				searchActivity.stationResult.getRoutes());
		this.searchActivity = searchActivity;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused and only its title is overwritten, since the title is the only
		// field this adapter sets.
		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) searchActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(Layouts.subregion_row,
					null);
		}

		

		Place place = (Place) getItem(position);

		
		((TextView) view.findViewById(ViewIds.subregion_row_title))
				.setText(place.getName());
		return view;

	}

}
