/*
 * Forwards a tap on a row of the connection list to ConnectionListActivity.openDetail, which opens
 * the detail screen for that row.
 */
package de.ixrolor.ui.connection;

import android.view.View;
import android.widget.AdapterView;

class ConnectionListItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final ConnectionListActivity screen;

    ConnectionListItemClickListener(ConnectionListActivity connectionlistactivity)
    {
        screen = connectionlistactivity;
    }

    /**
     * The adapter position is passed to openDetail unchanged; no offset is applied.
     */
    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        screen.openDetail(position);
    }
}
