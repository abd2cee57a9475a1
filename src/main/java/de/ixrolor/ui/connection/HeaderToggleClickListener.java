/*
 * Flips a section's expanded flag when its header row is clicked. The adapter then recounts and
 * redraws the list so that section's stop rows grow or shrink.
 */
package de.ixrolor.ui.connection;

import android.view.View;

//-----------------------------------------------------------------------------
// Eventhandler
//-----------------------------------------------------------------------------
class HeaderToggleClickListener implements View.OnClickListener {
	final ConnectionDetailAdapter adapter;
	private final int index;
	
	HeaderToggleClickListener(ConnectionDetailAdapter connectionDetailAdapter, int idx) {
		this.adapter = connectionDetailAdapter;
		this.index = idx;
	}
	
	
	public void onClick(View view) {
		// ... die Ausklappinformation setzen
		Boolean isExpanded = !adapter.activity.expandedFlags.get(index);
		// getCount and getRow both read this flag, so notifying the adapter right after the change
		// keeps the row count and the rows consistent.
		adapter.activity.expandedFlags.set(index, isExpanded);
		// ... und den Adapter neu befuellen lassen
		adapter.notifyDataSetChanged();

	}
}
