/*
 * Lists the lines list of a search result as Station rows. Each row has the station's long name as
 * its title and an optional second line built from distance, duration and description.
 */
package de.ixrolor.ui.connection;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.ixrolor.baselib.logic.model.Station;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

class StationAdapter extends ArrayAdapter {

	Activity activity;
	final ConnectionSearchActivity searchActivity;

	public StationAdapter(ConnectionSearchActivity searchActivity, Activity activity) {
		// Backed by the result's lines list. showResults creates this adapter only when routes and
		// stations are null and lines is not.
		super(activity, Layouts.searchlist_row,
				searchActivity.stationResult.getLines());
		this.searchActivity = searchActivity;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) searchActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(Layouts.searchlist_row, null);

		}
		TextView secondView;
		// Starts empty so the visibility check below can tell whether any detail text was added.
		String secondText = "";

		Station station = (Station) getItem(position);
		
		((TextView) view.findViewById(ViewIds.searchlist_row_title))
				.setText(station.getLongName());

		// Distance and duration are added only as a pair. For example, distance "300 m" and
		// duration "4 min" give the distance label, " 300 m, ", the duration label, then " 4 min".
		if (station.getDuration() != null && station.getDistance() != null)
			secondText = searchActivity.getString(StringResources.text_distance) + " "
					+ station.getDistance() + ", "
					+ searchActivity.getString(StringResources.text_duration) + " "
					+ station.getDuration();
		String description = station.getDescription();
		if (description != null)
			secondText += ", " + description;

		// The second line is shown only when there is text, and hidden otherwise.
		secondView = (TextView) view.findViewById(ViewIds.searchlist_row_secondline);
		if (!secondText.equalsIgnoreCase("")) {
			secondView.setVisibility(View.VISIBLE);
			secondView.setText(secondText);
		} else {
			// The text is cleared as well as hidden because rows are recycled and may still hold a
			// previous station's second line.
			secondView.setText("");
			secondView.setVisibility(View.GONE);
		}

		return view;
	}
}
