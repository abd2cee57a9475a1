/*
 * Adapter for the route direction list. Each RouteInfo row shows its short label on its own
 * colour, its full label and an optional icon, and one extra trailing row offers a "not in list"
 * choice. The dialog's item listener treats that same last position as the not-in-list entry.
 */
package de.tormetra.navigation.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.ixrolor.baselib.util.IconResolver;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.session.RouteInfo;

/**
 * An adapter class for connections.
 */
class RouteDirectionAdapter extends ArrayAdapter {
	final RouteDirectionDialog dialog;

	public RouteDirectionAdapter(RouteDirectionDialog dialog, Context context) {
		        super(context, Layout.route_direction_row, dialog.items);
		        this.dialog = dialog;
		    }

	/**
	 * Returns one more than the item count; for example, three routes give four rows, with the
	 * extra row at position 3.
	 */
	public int getCount() {
		return super.getCount() + 1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = dialog.getLayoutInflater().inflate(Layout.route_direction_row,null);

		// Rows are recycled, so each branch sets the visibility of both the left label and the
		// icon explicitly. Otherwise a reused route row could keep its old state.
		if (position >= dialog.items.size()) {
			// "not in list" entry
			TextView leftLabel = (TextView) view.findViewById(Id.route_direction_left_label);
			leftLabel.setVisibility(View.GONE);

			ImageView icon = (ImageView) view.findViewById(Id.route_direction_icon);
			icon.setVisibility(View.GONE);

			// second label
			TextView rightLabel = (TextView) view.findViewById(Id.route_direction_label1);
			rightLabel.setText(StringIds.route_direction_dialog_not_in_list);
		}
		else {
			RouteInfo connection = (RouteInfo) this.getItem(position);

			// first label
			TextView leftLabel = (TextView) view.findViewById(Id.route_direction_left_label);
			leftLabel.setVisibility(View.VISIBLE);
			leftLabel.setText(connection.getShortLabel());

			// getColor is expected without a leading hash, so "FF0000" becomes "#FF0000".
			// parseColor throws IllegalArgumentException for text it cannot parse.
			leftLabel.setBackgroundColor(Color.parseColor("#" + connection.getColor()));

			// second label
			TextView rightLabel = (TextView) view.findViewById(Id.route_direction_label1);
			rightLabel.setText(connection.getLabel());

			// icon
			ImageView icon = (ImageView) view.findViewById(Id.route_direction_icon);
			int id = IconResolver.getIconResourceId(this.getContext(),connection.getIcon());
			// An id of 0 is taken to mean there is no icon, so the icon is hidden.
			if (id != 0) {
				icon.setBackgroundResource(id);
				icon.setVisibility(View.VISIBLE);
			}
			else {
				icon.setVisibility(View.GONE);
			}
		}

		return view;
	}
}
