/*
 * Extends the base connection row with a traffic news icon that is shown only for connections
 * whose extra is a non-empty ReportMap. Clicking the icon starts a report update for those reports
 * through TrafficNewsClickListener.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import de.ixrolor.journey.Connection;
import de.ixrolor.navigation.types.objects.ReportMap;
import de.ixrolor.ui.connection.ConnectionListAdapter;
import de.tormetra.navigation.R;

/**
 * List adapter that adds traffic news to the detail views of
 * connections.
 * 
 */
class TrafficNewsRowAdapter extends ConnectionListAdapter {

  final SmartWayConnectionList connectionList;

  public TrafficNewsRowAdapter(SmartWayConnectionList connectionList,
      Activity context) {

    super(connectionList, context);
    this.connectionList = connectionList;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View line = super.getView(position, convertView, parent);

    View viewIM = line.findViewById(R.id.cl_row_traffic_news);
    // Rows can be recycled through convertView, so the listener and visibility left by a previous
    // item are reset before the current item is checked.
    viewIM.setOnClickListener(null);
    viewIM.setVisibility(View.GONE); // hide icon by default
    // Set news icon
    Connection conn = (Connection) getItem(position);
    if (conn != null) {
      // The extra is cast without a check, so each connection's extra must be a ReportMap or null.
      ReportMap reports = (ReportMap) conn.getExtra();
      if ((reports != null) && !reports.isEmpty()) {
        viewIM.setVisibility(View.VISIBLE);
        viewIM.setOnClickListener(new TrafficNewsClickListener(this, reports));
      }
    }

    return line;
  }

}
