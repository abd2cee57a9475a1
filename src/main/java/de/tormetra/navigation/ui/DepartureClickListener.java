package de.tormetra.navigation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Calendar;
import java.util.GregorianCalendar;

import de.ixrolor.journey.Connection;

/**
 * Click listener for the departure button.
 * Reloads the connection list in departure mode, one minute after the
 * time of the last connection.
 * 
 */
class DepartureClickListener implements View.OnClickListener {

  final SmartWayConnectionList connectionList;

  DepartureClickListener(SmartWayConnectionList connectionList) {
    this.connectionList = connectionList;
  }
  
  @Override
  public void onClick(View view) {
    Intent intent = connectionList.getIntent();
    Bundle extras = intent.getExtras();
    // Uses the last connection. The list must not be empty, or get throws.
    Connection connection = (Connection) connectionList.connections.get(connectionList.connections.size() - 1);
    // format: YYYYMMDD
    String datestr = connection.getDate();
    // format: hh:mm
    String timestr = connection.getDeparture().getDeparture();
    String isodate = datestr.substring(0, 4) + "-" + datestr.substring(4, 6)
        + "-" + datestr.substring(6, 8) + "+" + timestr;
    GregorianCalendar cal = connectionList.parseDateTime(isodate);
    // One minute later: 17:30 becomes 17:31.
    cal.add(Calendar.MINUTE, 1);
    String date = connectionList.formatDateTime(cal);

    // Replace the date parameter.
    extras.putString("DATEVALUE", date);
    extras.putString("MODE", "DEP");
    // getExtras returns a copy, so the changed bundle must be written back before
    // loadConnectionData runs.
    intent.putExtras(extras);
    
    // re-initialize
    connectionList.showProgress();
    connectionList.loadConnectionData();
    
  }

}
