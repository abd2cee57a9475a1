/*
 * Builds the dialog that BadContinuationDialog and MissedContinuationDialog create next, asking
 * whether navigation continues. It hides the info line and relabels a button with the end text.
 * The caller's continueOnBoard flag decides which code Yes stores, and No stores 1.
 */
package de.tormetra.navigation.ui.hint;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.state.NavigationEvent;

public class ContinueNavigationDialog extends FeedbackDialog {

	/**
	 * Set once in the constructor and read only by onYesClicked.
	 */
	private boolean continueOnBoard;

	public ContinueNavigationDialog(final Context context, final NavigationEvent route, final boolean continueOnBoard, final FeedbackDialog previousDialog) {
		super(context, previousDialog);

		this.route = route;
		this.continueOnBoard = continueOnBoard;

		this.header = (TextView) this.findViewById(Id.feedbackdialog_header);
		this.header.setText(StringIds.feedbackdialog_continue_navigation_header);

		this.info = (TextView) this.findViewById(Id.feedbackdialog_info);
		this.info.setVisibility(View.GONE);

		// Reuses a button the base class already holds; otherwise the No button is looked up, and
		// it then gets the end label.
		this.button = this.button != null ? this.button : (Button) this.findViewById(Id.feedbackdialog_nobut);
		this.button.setText(StringIds.dialog_end);
	}

	@Override
	protected void onYesClicked() {
		// For example, continueOnBoard true stores 5 and false stores 4.
		this.result = this.continueOnBoard ? 5 : 4;
	}

	@Override
	protected void onNoClicked() {
		this.result = 1;
	}
}
