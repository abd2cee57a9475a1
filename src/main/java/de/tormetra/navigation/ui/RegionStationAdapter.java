/*
 * Adapter that shows station names as radio-button rows, each wrapped in a holder so that the list
 * works as a single choice.
 */
package de.tormetra.navigation.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import java.util.ArrayList;

import de.tormetra.navigation.R;

class RegionStationAdapter extends BaseAdapter {
	final SmartWayRegion owner;
	
	/**
	 * Every holder created by getView is appended here, and a row click walks this list to uncheck
	 * the other rows.
	 */
	public ArrayList selections;
	private LayoutInflater inflater;
	private Context context;
	private String[] stations;

	public RegionStationAdapter(SmartWayRegion owner,Context context, String[] stations) {
		this.owner = owner;
		this.context = context;
		this.inflater = (LayoutInflater) owner
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.stations = stations;
		selections = new ArrayList();
	}

	@Override
	public int getCount() {
		return this.stations.length;
	}

	@Override
	public Object getItem(int position) {
		return this.stations[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call without reusing convertView, so each call adds
		// another holder to selections.
		View row = inflater.inflate(R.layout.smartway_region_row, null);
		RegionRowHolder rrh = new RegionRowHolder(this,
				context, position, (RadioButton) row
						.findViewById(R.id.region_row_radiobutton));
		rrh.setLabel(this.stations[position]);
		this.selections.add(rrh);
		// The row whose position equals the owner's selectedRegion starts out checked.
		if (position == owner.selectedRegion) {
			rrh.check();
		}
		return row;
	}
}
