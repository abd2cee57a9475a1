/*
 * Handles taps on the attention button. With no current station text it only logs an error;
 * otherwise it opens the transfer problem, unless route feedback is already pending.
 */
package de.tormetra.navigation.ui.list;

import android.view.View;

import de.tormetra.tafdroid.TafLog;

class AttentionButtonClickListener implements View.OnClickListener {
	final NavUiListener owner;
	
	AttentionButtonClickListener(NavUiListener owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.view.currentStation.length() == 0) {
			TafLog.error("ListViewActivity", "attentionButton clicked without transfer problem!");
		} else if (owner.view.routeFeedback == null) {
			owner.view.showTransferProblem();
		}
	}
}
