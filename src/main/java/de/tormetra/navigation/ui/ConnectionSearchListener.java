package de.tormetra.navigation.ui;

import android.view.View;

class ConnectionSearchListener implements View.OnClickListener {
    final SmartWayConnection connection;

    ConnectionSearchListener(SmartWayConnection connection) {
        this.connection = connection;
    }

    /**
     * Starts the search only when all ten listed fields are set. Otherwise the click does nothing.
     */
    @Override
    public void onClick(View v) {
        // make sure all preconditions are fulfilled
        if (connection.boundingBox != null 
                && connection.startId != null 
                && connection.endName != null
                && connection.region11 != null
                && connection.startName != null
                && connection.transportType != null
                && connection.startType != null
                && connection.dateValue != null
                && connection.subregion8 != null
                && connection.endId != null) {
            connection.startSearch();
        }
    }
}
