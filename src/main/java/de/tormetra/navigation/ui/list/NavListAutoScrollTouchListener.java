/*
 * Touch listener that switches NavListView's auto-scroll off, with a short toast, on the first
 * drag while it is on; it never consumes the touch event.
 */
package de.tormetra.navigation.ui.list;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class NavListAutoScrollTouchListener implements View.OnTouchListener {

	
	final NavListView view;

	
	NavListAutoScrollTouchListener(final NavListView view) {
		super();
		this.view = view;
	}

	public boolean onTouch(final View view, final MotionEvent event) {
		boolean result = false;
		if (event.getAction() == MotionEvent.ACTION_MOVE && this.view.autoScroll) {
			// Only reached when autoScroll is true, so this always sets it to false.
			this.view.autoScroll = !this.view.autoScroll;
			Toast.makeText(this.view.application, "Autoscroll off", Toast.LENGTH_SHORT).show();
			result = false;
		}
		return result;
	}
}
