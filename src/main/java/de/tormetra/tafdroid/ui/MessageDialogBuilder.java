/*
 * Builds and shows alert dialogs that display HTML-formatted messages and act on OK or Cancel
 * according to mode. Each constructor fixes the mode: a plain notice, returning a result code, or
 * starting positiveIntent. OkClickListener and CancelClickListener read mode, resultCode and the
 * intents straight from this builder when clicked. showMessages shows a single message directly,
 * or creates and shows one builder per message when there are several.
 */
package de.tormetra.tafdroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import de.tormetra.tafdroid.LogUtil;

import java.util.ArrayList;

public class MessageDialogBuilder extends AlertDialog.Builder {
	/**
	 * These values are matched as literal numbers in OkClickListener's switch, so they must stay
	 * in step with it.
	 */
	private final int modeHook = 0;
	private final int modeResult = 1;
	private final int modeIntent = 2;
	private final int modeIntentPlain = 3;
	private final int modeIntentCancelable = 4;
	private final int modeConfirmIntent = 5;
	private final int modeReserved = 6; 
	private Context context;

	private AlertDialog dialog; 

	ArrayList messages = new ArrayList(); 

	// fields
	int mode = 0; 
	int resultCode = -1;
	Intent positiveIntent = null; 
	Intent negativeIntent = null;

	private String title = "Hinweis";

public MessageDialogBuilder(Context context, String messageToShow) {
		super(context);
		this.context = context; 
		messages.add(messageToShow);
		mode = modeHook; 
	}

	public MessageDialogBuilder(Context context, String messageToShow, int resultCode) {
		super(context);
		this.context = context; 
		messages.add(messageToShow);
		this.resultCode = resultCode; 
		mode = modeResult; 
	}

	public MessageDialogBuilder(Context context, String messageToShow, Intent positiveIntent) {
		super(context);
		this.context = context; 
		messages.add(messageToShow);
		this.positiveIntent = positiveIntent; 
		mode = modeIntent;  
	} 
	
	protected void runDefaultAction() {
		// default action does nothing 
	}
	
	private void addCancelButton() { 
		// The cast requires the builder to have been created with an Activity as context, since
		// the listeners finish it or start intents from it.
		final Activity activity = (Activity) context;
		setNegativeButton(context.getString(android.R.string.cancel), new CancelClickListener(this, activity));
	}

	private void addOkButton() { 
		final Activity activity = (Activity) context;
		setPositiveButton(context.getString(android.R.string.ok), new OkClickListener(this, activity));
	}
	
	public void showMessages () {
		int messageCount = 0; 
		if (messages != null && messages.size() > 0) {
			messageCount = messages.size();
			if (messageCount == 1) { // last message to process 
				setTitle(title);
				setMessage(Html.fromHtml((String)messages.get(0)));  
				addOkButton();
				// Only the cancelable and confirm modes add a Cancel button next to OK.
				if (mode == modeIntentCancelable || mode == modeConfirmIntent)
					addCancelButton();
				try {
					// A failing show is logged instead of propagating out of showMessages.
					dialog = show();
				} catch (Exception e) {
					LogUtil.logWithContext(context, "Dialog konnte nicht angezeigt werden");
				}
			} else { // build message chain
				// first build last dialog
				String message = (String)messages.get(messages.size() - 1);
				// Only the last message keeps positiveIntent. Example: with messages A, B, C, C is
				// shown first with the intent, then B and A as plain notices, so A is shown last
				// and appears on top.
				MessageDialogBuilder backDialogBuilder = new MessageDialogBuilder(context, message, positiveIntent);
	        	backDialogBuilder.showMessages();
	        	// now build the chain
	        	for (int index = messages.size() - 2;  index >= 0; --index ) {
	        		message = (String)messages.get(index);
	        		backDialogBuilder = new MessageDialogBuilder(context, message);
		        	backDialogBuilder.showMessages();
	        	}
			} 
		}
	}

}
