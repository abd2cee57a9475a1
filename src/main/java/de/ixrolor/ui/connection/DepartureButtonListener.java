/*
 * Click handler that pages a connection list forward. It takes the departure of the last shown
 * connection and adds a minute, then relaunches the same screen through its own intent in
 * departure mode.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.ixrolor.journey.Connection;

import java.util.Calendar;
import java.util.GregorianCalendar;

class DepartureButtonListener implements View.OnClickListener
{
    final ConnectionListActivity screen;

    DepartureButtonListener(ConnectionListActivity connectionlistactivity)
    {
        screen = connectionlistactivity;
    }

    // Restarts the search with departures one minute after the last listed connection
    public void onClick(View view)
    {
        Intent intent = screen.getIntent();
        Bundle bundle = intent.getExtras();
        // The list must not be empty: size minus one picks the last entry, so an empty list
        // throws.
        Connection connection = (Connection)screen.connections.get(-1 + screen.connections.size());
        String date = connection.getDate();
        String time = connection.getDeparture().getDeparture();
        // The date needs at least eight characters. It is split 4-2-2 and joined with dashes, then
        // a plus sign and the departure time are added, and this is the form passed to
        // parseDateTime.
        String dateAndTime = (new StringBuilder(String.valueOf(date.substring(0, 4)))).append("-").append(date.substring(4, 6)).append("-").append(date.substring(6, 8)).append("+").append(time).toString();
        
        GregorianCalendar calendar = screen.parseDateTime(dateAndTime);
        calendar.add(Calendar.MINUTE, 1);
        
        String newDateValue = screen.formatDateTime(calendar);
        
        // Existing extras are kept and only the date and mode are overwritten. finish() after
        // startActivity closes the current list, so the new one replaces it instead of stacking on
        // top.
        bundle.putString("DATEVALUE", newDateValue);
        bundle.putString("MODE", "DEP");
        intent.putExtras(bundle);
        screen.startActivity(intent);
        screen.finish();
    }
}
