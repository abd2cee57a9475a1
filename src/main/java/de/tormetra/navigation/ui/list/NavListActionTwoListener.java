/*
 * Dialog button handler that reloads the route, tags the given Intent with ACTION 2, starts it,
 * then finishes the NavListView.
 */
package de.tormetra.navigation.ui.list;

import android.content.DialogInterface;
import android.content.Intent;

class NavListActionTwoListener implements DialogInterface.OnClickListener {

	
	final NavListView view;
	/**
	 * Each click writes ACTION into this same Intent object.
	 */
	private final Intent intent;

	
	NavListActionTwoListener(final NavListView view, final Intent intent) {
		super();
		this.view = view;
		this.intent = intent;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		this.view.reloadRoute();
		this.intent.putExtra("ACTION", 2);
		this.view.startActivity(this.intent);
		this.view.finish();
	}
}
