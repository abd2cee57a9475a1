/*
 * Click handler that starts the connection search only when all ten required connection fields are
 * non-null. If any field is null, the click does nothing.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class ConnectionSearchListener implements View.OnClickListener {
    final SmartWayConnection connection;

    ConnectionSearchListener(SmartWayConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onClick(View v) {
        // make sure all preconditions are fulfilled
        if (connection.endType != null 
                && connection.startId != null 
                && connection.endName != null
                && connection.region4 != null
                && connection.startName != null
                && connection.transportType != null
                && connection.startType != null
                && connection.dateValue != null
                && connection.mode != null
                && connection.endId != null) {
            // No message is shown when a field is missing, so a click with incomplete input is
            // silently ignored.
            connection.startSearch();
        }
    }
}
