/*
 * Flips the expanded flag of one section in the detail activity and asks the adapter to rebuild.
 * This changes how many stop rows that section shows.
 */
package de.ixrolor.ui.connection;

import android.view.View;

class DetailToggleClickListener implements View.OnClickListener {
	final ConnectionDetailAdapter adapter;
	private final int index;
		
	DetailToggleClickListener(ConnectionDetailAdapter connectionDetailAdapter, int idx) {
		adapter = connectionDetailAdapter;
		index = idx;
	}
	
	
	public void onClick(View view) {
		// Die Ausklappinformation umschalten ...
		Boolean expanded = !adapter.activity.expandedFlags.get(index);
		// index is the section index stored by the stop row, so it must lie within expandedFlags,
		// which holds one entry per section.
		adapter.activity.expandedFlags.set(index, expanded);
		// ... und den Adapter neu befuellen lassen
		adapter.notifyDataSetChanged();
	}


	
	
}
