package de.ixrolor.account;

import android.os.AsyncTask;
import android.view.View;

/**
 * One button serves start, retry and completion. A tap while the task runs is ignored. Once the
 * task finishes, success goes to finishPurchase and failure starts a new attempt with the current
 * password.
 */
class BuyButtonClickListener implements android.view.View.OnClickListener { 
	final BuyScreenActivity screen;

	BuyButtonClickListener(BuyScreenActivity screen){
		this.screen=screen;
	}
	

		public void onClick(View v) {
			if (screen.purchaseTask == null) {
				//wir wollen kaufen
				screen.startPurchase();
			} else { //purchaseTask != null

				if (screen.purchaseTask != null
						&& screen.purchaseTask.getStatus() == AsyncTask.Status.FINISHED) {
					//ergebnis da ? - 
					if (screen.purchaseTask.purchased) {
						//wir haben gekauft
						screen
								.finishPurchase();
					} else {
						//wir starten kauf erneut
						screen.startPurchase();
					}
					return;
				} else {
					//noch am kaufen
				}
			}// Ende else Button Funktion
		}
}
