/*
 * Click handler that makes the connection detail screen reload its connection details each time
 * the view is clicked.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class ConnectionRefreshListener implements View.OnClickListener {
    final ConnectionDetail owner;

    ConnectionRefreshListener(ConnectionDetail owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(View view) {
        owner.loadConnectionDetails();
    }
}
