/*
 * List adapter over the owner's entries that shows each favourite as an icon, a heading and a
 * caption. Each row is inflated from fav_row once and then reused. The entry's subtitle picks one
 * of three kinds, station, connection or ticket, each with its own icon and localized heading.
 */
package de.ixrolor.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.baselib.logic.model.InfoCard;

/**
 * This class takes care of a list-view.
 */
class FavouritesActivityAdapter extends ArrayAdapter {

	final FavouritesActivity owner;

	public FavouritesActivityAdapter(FavouritesActivity v, Activity context) {
		// The adapter reads owner.entries as its data, so every element must be an InfoCard.
		super(context, Layouts.fav_row, v.entries);
		owner = v;
	}

	/**
	 * The subtitle decides icon, heading and caption. Any other subtitle leaves the row's views as
	 * inflated or recycled.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) owner
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the root's layout params from the XML are not applied.
			convertView = inflater.inflate(Layouts.fav_row, null);
		}
		InfoCard historyEntry = (InfoCard) getItem(position);
		TextView topText = (TextView) convertView
				.findViewById(ViewIds.toptext);
		TextView bottomText = (TextView) convertView
				.findViewById(ViewIds.bottomtext);
		ImageView icon = (ImageView) convertView
				.findViewById(ViewIds.icon);
		// Calling equals on the constant also handles a null subtitle, which then matches no
		// branch; e.g. "Ticket" gives the ticket icon, the fav_ticket heading and the caption
		// below.
		if ("Haltestelle".equals(historyEntry.getSubtitle())) {
			icon.setImageResource(Drawables.list_haltestelle_green);
			// The heading is the localized type label. The entry's own caption goes to the bottom
			// line.
			topText.setText(owner
					.getString(StringResources.fav_station));
			bottomText.setText(historyEntry.getCaption());
		} else if ("Verbindungsabfrage".equals(historyEntry.getSubtitle())) {
			icon.setImageResource(Drawables.list_verbindung_green);
			topText.setText(owner
					.getString(StringResources.fav_connection));
			bottomText.setText(historyEntry.getCaption());
		} else if ("Ticket".equals(historyEntry.getSubtitle())) {
			icon.setImageResource(Drawables.list_fahrkarte_green);
			topText.setText(owner
					.getString(StringResources.fav_ticket));
			bottomText.setText(historyEntry.getCaption());
		}
		return convertView;
	}
}
