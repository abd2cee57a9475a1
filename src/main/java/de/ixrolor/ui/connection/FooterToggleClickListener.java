/*
 * Flips one section's expanded flag from the button on its first stop row, then has the adapter
 * recount and redraw its rows.
 */
package de.ixrolor.ui.connection;

import android.view.View;

class FooterToggleClickListener implements View.OnClickListener {
	final ConnectionDetailAdapter adapter;
	private final int index;
		
	FooterToggleClickListener(ConnectionDetailAdapter connectionDetailAdapter, int idx) {
		adapter = connectionDetailAdapter;
		index = idx;
	}
	
	
	public void onClick(View view) {
		// ... die Ausklappinformation setzen
		Boolean expanded = !adapter.activity.expandedFlags.get(index);
		// Toggling, rather than setting, means each click alternates between the full stop list
		// and the short one.
		adapter.activity.expandedFlags.set(index, expanded);
		
		// ... und den Adapter neu befuellen lassen
		adapter.notifyDataSetChanged();
	}

}
