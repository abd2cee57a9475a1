package de.tormetra.navigation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Calendar;
import java.util.GregorianCalendar;

import de.ixrolor.journey.Connection;
import de.tormetra.tafdroid.TafLog;

/**
 * Click listener for the arrival button.
 * Reloads the connection list in arrival mode, one minute before the
 * time of the first connection.
 * 
 */
class ArrivalClickListener implements View.OnClickListener {

  final SmartWayConnectionList connectionList;

  ArrivalClickListener(SmartWayConnectionList connectionList) {
    this.connectionList = connectionList;
  }

  @Override
  public void onClick(View view) {
    Intent intent = connectionList.getIntent();
    Bundle extras = intent.getExtras();
    // The list must not be empty, because get(0) throws on an empty list.
    Connection connection = (Connection) connectionList.connections.get(0);
    // format: YYYYMMDD
    String datestr = connection.getDate();
    TafLog.info("ConnectionList", datestr);
    // format: hh:mm
    String timestr = connection.getArrival().getArrival();
    // YYYYMMDD and hh:mm are joined into YYYY-MM-DD+hh:mm for parseDateTime.
    String isodate = datestr.substring(0, 4) + "-" + datestr.substring(4, 6)
        + "-" + datestr.substring(6, 8) + "+" + timestr;
    GregorianCalendar cal = connectionList.parseDateTime(isodate);
    // One minute earlier: an arrival at 08:00 gives 07:59.
    cal.add(Calendar.MINUTE, -1);
    String date = connectionList.formatDateTime(cal);

    // Replace the date parameter.
    extras.putString("DATEVALUE", date);
    extras.putString("MODE", "ARR");
    // getExtras returns a copy, so the changed bundle must be written back before reloading.
    intent.putExtras(extras);
    
    // re-initialize
    connectionList.showProgress();
    connectionList.loadConnectionData();
   }

}
