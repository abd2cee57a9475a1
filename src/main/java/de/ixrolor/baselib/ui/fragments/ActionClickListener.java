/*
 * Forwards each click on the view it is attached to into the owning MapFragment's onActionClick.
 */
package de.ixrolor.baselib.ui.fragments;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final MapFragment owner;

	ActionClickListener(MapFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onActionClick();
	}
}
