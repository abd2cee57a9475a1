/*
 * A dialog that also finishes its owning activity when the back key is pressed, but only while the
 * dialog is cancelable. setCancelable is overridden so that the flag is mirrored locally for
 * onKeyDown.
 */
package de.tormetra.tafdroid.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

public class FinishingDialog extends Dialog {
	
	private Activity activity = null;
	private boolean cancelable = true;

	public FinishingDialog(Context context, int theme, Activity activity) {
		super(context, theme); 
		this.activity = activity;
	}
	
	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
		this.cancelable = flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (activity != null && cancelable)
				activity.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
