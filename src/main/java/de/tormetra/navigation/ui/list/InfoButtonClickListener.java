/*
 * Toggles the step hint when the hint view exists and stores the toggle's result in
 * showVerboseInfo, which notifyStationLeft reads to decide whether hints for long durations are
 * shown.
 */
package de.tormetra.navigation.ui.list;

import android.view.View;

class InfoButtonClickListener implements View.OnClickListener {
	final NavUiListener owner;
	
	InfoButtonClickListener(NavUiListener owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.view.showVerboseInfo = owner.view.showVerboseInfo;
		if (owner.hintView != null) {
			if (owner.hintView.getRoot().getVisibility() != View.VISIBLE) {
				owner.view.showVerboseInfo = owner.toggleHint();
			} else
				if (owner.hintView.getRoot().getVisibility() == View.VISIBLE) {
					owner.view.showVerboseInfo = owner.toggleHint();
				}
		}
	}
}
