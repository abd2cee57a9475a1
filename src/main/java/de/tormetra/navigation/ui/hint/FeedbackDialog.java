/*
 * Base dialog for a chain of yes/no questions: the constructor loads a shared layout and wires
 * both buttons to onClick, which runs the matching subclass hook and then dismisses. Subclasses
 * store a code in result, which the caller reads through getResult, and return the next question
 * from createNextDialog; the base returns null, which ends the chain. Each dialog keeps its parent
 * so the chain can be walked back.
 */
package de.tormetra.navigation.ui.hint;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.state.NavigationEvent;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 
 * Base class for Dialogs where the user
 * is asked for information that is useful
 * for navigation.
 *
 */

public class FeedbackDialog extends Dialog implements View.OnClickListener{

	/**
	 * Holds 0 until a button hook or cancel sets it, so a dialog whose hooks set nothing reports
	 * 0.
	 */
	protected int result = 0;
	
	protected Context context;
	
	protected FeedbackDialog parentDialog;
	
	protected TextView header;
	protected TextView info;
	
	protected Button button;
	
	protected NavigationEvent route;
	
	protected static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	static {
		timeFormat.setTimeZone(TimeZone.getDefault());
	}
	
	public FeedbackDialog(Context context, FeedbackDialog parentDialog) {
		super(context);
		this.context = context;
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.parentDialog = parentDialog;
		setContentView(Layout.new_feedback_dialog);
		
		findViewById(Id.feedbackdialog_yesbut).setOnClickListener(this);
        findViewById(Id.feedbackdialog_nobut).setOnClickListener(this);
	}
	
	public int getResult() {
		return result;
	}
	
	public FeedbackDialog createNextDialog() {
		return null;
	}
	
	public FeedbackDialog getParentDialog() {
		return parentDialog;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == Id.feedbackdialog_yesbut) {
			onYesClicked();
		}
		else if(v.getId() == Id.feedbackdialog_nobut) {
			onNoClicked();
		}
		
		dismiss();
	}

	protected void onNoClicked() {}

	protected void onYesClicked() {}
	
	@Override
	public void cancel() {
		super.cancel();
		// marks the dialog as cancelled
		result = -999;
		dismiss();
	}
}
