/*
 * Runs once per second on TicketDetailsActivity's handler, writing the whole seconds elapsed since
 * screen.buyTimeMillis into screen.buyTimeView; once 121 s have passed, or if the buy time lies in
 * the future, it hides the view and stops rescheduling itself.
 */
package de.ixrolor.account;

import android.view.View;

class BuyTimeTicker implements Runnable {
	final TicketDetailsActivity screen;
	
	BuyTimeTicker(TicketDetailsActivity screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		long timeDiff = System.currentTimeMillis() - screen.buyTimeMillis;
		// 2*60*1000 + 1000 ms => 2 minutes plus buffer
		if (timeDiff >= 0 && timeDiff < 121000) {
			// Example: 65400 ms elapsed shows "65"; inside the window the value stays below
			// 121000, so it fits in an int.
			int countdown = ((int) timeDiff) / 1000;
			String countdownString = String.format("%d", countdown);
			screen.buyTimeView.setText(countdownString);
			// Re-posting this same instance keeps the loop going, and onPause removes it by
			// identity.
			screen.refreshHandler.postDelayed(this, 1000);
		} else {
			screen.buyTimeView.setVisibility(View.GONE);
			screen.refreshHandler.removeCallbacks(this);
		}
	}

}
