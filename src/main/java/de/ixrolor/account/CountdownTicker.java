/*
 * Same per-second loop as BuyTimeTicker but for BarcodeActivity: it shows whole seconds elapsed
 * since owner.ticketTime in owner.buyTimeView, re-posting itself on owner.handler, and hides the
 * view once 121 s are reached or the time lies in the future.
 */
package de.ixrolor.account;

import android.view.View;

class CountdownTicker implements Runnable {
	final BarcodeActivity owner;

	CountdownTicker(BarcodeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		long timeDiff = System.currentTimeMillis() - owner.ticketTime;
		// 120000 ms == 2 minutes, + 1000 ms buffer
		if (timeDiff >= 0 && timeDiff < 121000) {
			// Example: 3000 ms after ticketTime the view reads "3".
			int countdown = ((int) timeDiff) / 1000;
			String countdownString = String.format("%d", countdown);
			owner.buyTimeView.setText(countdownString);
			owner.handler.postDelayed(this, 1000);
		} else {
			owner.buyTimeView.setVisibility(View.GONE);
			owner.handler.removeCallbacks(this);
		}
	}
}
