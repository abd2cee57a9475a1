/*
 * Handles the earlier-connections button. It turns the first listed connection's date and arrival
 * time into a calendar, steps back one minute and restarts ConnectionListActivity in mode "ARR".
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.ixrolor.journey.Connection;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Sends this activity back to itself with an earlier arrival time, so the previous page of
 * connections ends one minute before the first listed one arrives.
 */
class ArrivalButtonListener implements View.OnClickListener
{
    final ConnectionListActivity screen;

    ArrivalButtonListener(ConnectionListActivity connectionlistactivity)
    {
        screen = connectionlistactivity;
    }

    public void onClick(View view)
    {
        Intent intent = screen.getIntent();
        Bundle bundle = intent.getExtras();
        // Index 0 is safe here because ConnectionListActivity shows this button only when the list
        // has entries.
        Connection connection = (Connection)screen.connections.get(0);
        String date = connection.getDate();
        String time = connection.getArrival().getArrival();
        // "yyyyMMdd" and "HH:mm" give "yyyy-MM-dd+HH:mm", the string parseDateTime reads.
        String dateAndTime = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8) + "+" + time;

        GregorianCalendar calendar = screen.parseDateTime(dateAndTime);
        // Example: an arrival at 09:05 becomes 09:04, and an arrival at 00:00 rolls back to 23:59
        // of the previous day.
        calendar.add(Calendar.MINUTE, -1);

        bundle.putString("DATEVALUE", screen.formatDateTime(calendar));
        bundle.putString("MODE", "ARR");
        intent.putExtras(bundle);
        // The original intent is reused, so every other extra of the search stays. finish() closes
        // the old list so that only the new one remains.
        screen.startActivity(intent);
        screen.finish();
    }
}
