/*
 * Renders the info menu's Region entries as list rows, each showing the region's name, and reuses
 * a recycled row view when the list passes one in.
 */
package de.ixrolor.ui.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import de.ixrolor.baselib.logic.model.Region;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

class InfoMenuAdapter extends ArrayAdapter {
	final InfoMenuActivity activity;
	ArrayList items;
	
	/**
	 * @param activity
	 * @param context
	 * @param initViewIdForList
	 * @param categories 
	 */
	public InfoMenuAdapter(InfoMenuActivity activity, Context context, int initViewIdForList, ArrayList categories) {
		super(context, initViewIdForList, categories);
		this.activity = activity;
		// The same list given to the superclass is kept here so that InfoMenuClickListener can map
		// a tapped position back to its Region.
		this.items = categories;
	}


	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		// A row is inflated only when no recycled view is supplied; otherwise only its text is
		// replaced.
		if (v == null) {
			// get layout_inflater and take the custom list item as custom layout
			LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(Layouts.custom_list_item, null);
		}
		
		Region region = (Region)items.get(position);
		((TextView) v.findViewById(ViewIds.list_item)).setText(region.getName());

        return v;
	}
}
