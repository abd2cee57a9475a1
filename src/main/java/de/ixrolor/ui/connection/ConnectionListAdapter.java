/*
 * Binds each Connection in the list activity's connections list to a row showing stations, times,
 * duration, transfers, a transport chain and an optional ticket icon. Rows are recycled through
 * convertView, so any view state set for one connection has to be set or cleared again for the
 * next. Touches on the horizontal transport chain go through RowTouchListener, so a tap there
 * still counts as a row click. A tap on the ticket icon goes to TicketClickListener.
 */
package de.ixrolor.ui.connection;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.ixrolor.journey.Connection;
import de.ixrolor.resources.Colors;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ui.connection.views.ConnectionTransportChain;
import de.ixrolor.ui.connection.views.MyHorizontalScrollView;

/**
 * Diese Klasse verwaltet die Rückgabelisten der Verbindungssuche
 * 
 */
public class ConnectionListAdapter extends ArrayAdapter {

	/**
	 * The per-row listeners reach the activity through this field.
	 */
	final ConnectionListActivity listActivity;
	int position;
	Activity context;
	
	public ConnectionListAdapter(ConnectionListActivity connectionsListActivity, Activity context) {
		// The adapter is built on the activity's own connections list, so it shows that list's
		// contents rather than a separate copy.
		super(context, Layouts.connection_list_row, connectionsListActivity.connections);
		this.listActivity = connectionsListActivity;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		LayoutInflater mInflater;

		if (row == null) {

			mInflater = (LayoutInflater) this.listActivity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			row = mInflater.inflate(Layouts.connection_list_row, null);
		}
		// This is overwritten on every call, so it only holds the position rendered last, not a
		// selected one.
		this.position = position;
		Connection con = (Connection) getItem(position);
		// A row whose connection lacks a departure or an arrival is returned as it is, keeping
		// whatever a recycled view showed before.
		if (con != null && con.getDeparture() != null && con.getArrival() != null) {
			((TextView) row.findViewById(ViewIds.cl_row_departure_station)).setText(con.getDeparture().getName());
			// This is set for each row rendered, so startLabel ends up as the departure name of
			// the last row drawn.
			this.listActivity.startLabel = con.getDeparture().getName();
			((TextView) row.findViewById(ViewIds.cl_row_departure_time)).setText(con.getDeparture().getDeparture());
			((TextView) row.findViewById(ViewIds.cl_row_arrival_station)).setText(con.getArrival().getName());
			((TextView) row.findViewById(ViewIds.cl_row_arrival_time)).setText(con.getArrival().getArrival());

			String duration = String.format("%s %s",
					this.listActivity.getString(StringResources.text_journey_duration),
					con.getDuration());
			TextView durationView = (TextView) row
					.findViewById(ViewIds.connection_duration);
			durationView.setText(duration);
			if (con.isFastestConnection()) {
				durationView.setTextColor(this.listActivity.getResources().getColor(Colors.dark_green));
			}

			String transfers = String.format("%s %s",
					this.listActivity.getString(StringResources.text_transfers),
					con.getNumberOfTransfers());
			TextView transfersView = (TextView) row
					.findViewById(ViewIds.connection_transfers);
			transfersView.setText(transfers);
			if (con.isLeastChanges()) {
				transfersView.setTextColor(this.listActivity.getResources().getColor(Colors.dark_green));
			}

			ConnectionTransportChain transportChain = (ConnectionTransportChain) row
					.findViewById(ViewIds.transport_chain);
			if (transportChain != null) {
				transportChain.setSections(con.getSections());
			}
			MyHorizontalScrollView scrollView = (MyHorizontalScrollView) row
					.findViewById(ViewIds.transport_chain_scroll_view);
			// A new listener is attached on every bind so that it carries this row's position, not
			// the one the recycled view had before.
			scrollView.setOnDispatchTouchListener(new RowTouchListener(this, row,
					scrollView, position));

			String ticketTemplateURL = con.getTicketListLink();
			if (ticketTemplateURL != null && !ticketTemplateURL.equals("")) {
				ImageView ticketImageView = (ImageView) row
						.findViewById(ViewIds.connection_ticket_image);
				ticketImageView.setVisibility(View.VISIBLE);
				ticketImageView
						.setOnClickListener(new TicketClickListener(this, ticketTemplateURL));
			} else {
				ImageView ticketImageView = (ImageView) row
						.findViewById(ViewIds.connection_ticket_image);
				// Clearing the listener matters because a recycled row may still hold the ticket
				// listener of an earlier connection.
				ticketImageView.setVisibility(View.GONE);
				ticketImageView.setOnClickListener(null);
			}
		}

		return row;
	}
}
