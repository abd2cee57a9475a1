/*
 * Click handler that clears the icon on the connection detail screen by passing null to its
 * showIcon method.
 */
package de.tormetra.navigation.ui;

import android.view.View;

class ConnectionClearListener implements View.OnClickListener {
    final ConnectionDetail owner;

    ConnectionClearListener(ConnectionDetail owner) {
    	this.owner=owner;
    }
    
    @Override
    public void onClick(View view) {
        owner.showIcon(null);
    }
}
