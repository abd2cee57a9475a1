/*
 * Binds the junction zones of ZoneSelectionActivity to checkbox rows. A zone is shown checked
 * unless it is in missingJunctionZones, and tapping a row toggles it there through
 * ZoneClickListener.
 */
package de.ixrolor.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import java.util.ArrayList;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

class ZoneAdapter extends ArrayAdapter {
	final ZoneSelectionActivity activity;
	
	public ZoneAdapter(ZoneSelectionActivity activity, Context context, int textViewResourceId, ArrayList objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Reuses a recycled row when one is given; only a fresh row is inflated.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(Layouts.list_item_multiple_choice, null);
		}
		CheckBox cbx = (CheckBox) v.findViewById(ViewIds.list_item);
		// The label comes from activity.junctionZones at this position rather than from the
		// adapter's own items.
		String zone = activity.junctionZones.get(position);
		cbx.setText(zone);
		if (activity.missingJunctionZones.contains(zone)) {
			cbx.setChecked(false);
		} else {
			cbx.setChecked(true);
		}
		// A new listener is set on every bind, so a recycled row toggles the zone it now shows.
		v.setOnClickListener(new ZoneClickListener(this, zone));
		return v;
	}
}
