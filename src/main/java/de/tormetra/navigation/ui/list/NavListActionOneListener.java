/*
 * Dialog button handler that reloads the route, launches the given Intent tagged with ACTION 1,
 * then finishes the owning NavListView.
 */
package de.tormetra.navigation.ui.list;

import android.content.DialogInterface;
import android.content.Intent;

class NavListActionOneListener implements DialogInterface.OnClickListener {

	
	final NavListView view;
	private final Intent intent;

	
	NavListActionOneListener(final NavListView view, final Intent intent) {
		super();
		this.view = view;
		this.intent = intent;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		this.view.reloadRoute();
		// Set before startActivity so the launched activity receives ACTION 1.
		this.intent.putExtra("ACTION", 1);
		this.view.startActivity(this.intent);
		this.view.finish();
	}
}
