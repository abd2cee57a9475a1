/*
 * Adapts a list of Ticket objects to rows of a three-row list layout for MyTicketsActivity.
 * getView reuses the row view the list hands back when there is one, and inflates the layout
 * through the host's inflater only when it is null. It then fills the title, description and
 * getValidString text from the Ticket at that position and gives every row the same icon
 * background.
 */
package de.ixrolor.account;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ticketing.model.Ticket;

class ItemAdapter extends ArrayAdapter {

	final MyTicketsActivity host;
	
	
	/**
	 * The same list is passed to the superclass, so getItem reads from it.
	 */
	ArrayList items = null;

	public ItemAdapter(MyTicketsActivity host, Activity activity, ArrayList items) {
		super(activity, Layouts.listview_3rows_item, items);
		this.host = host;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			LayoutInflater vi = (LayoutInflater) host
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(Layouts.listview_3rows_item, null);
		}

		// The adapter is untyped, so getItem returns Object; every element of items must be a
		// Ticket or this cast throws ClassCastException.
		Ticket item = (Ticket) getItem(position);

		// UI elements

		TextView title = (TextView) view.findViewById(ViewIds.tv_title);
		TextView desc = (TextView) view
				.findViewById(ViewIds.tv_description);
		TextView descOp = (TextView) view
				.findViewById(ViewIds.tv_optionaldescription);
		
		
	
		title.setText(item.getName());
		desc.setText(item.getDescription());
		descOp.setText(item.getValidString());
		ImageView imgView = (ImageView) view
				.findViewById(ViewIds.iv_icon);
		int color = Drawables.list_meinefahrkarten_green;
		imgView.setBackgroundResource(color);
		
		
		

		return view;
	}
	
	
}
