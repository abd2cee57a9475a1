/*
 * Dialog button handler that closes the owning TicketPreviewActivity; it is used when the ticket
 * template from the intent fails to parse.
 */
package de.ixrolor.account;

import android.content.DialogInterface;

class FinishOnClickListener implements android.content.DialogInterface.OnClickListener { 
	final TicketPreviewActivity activity;

	FinishOnClickListener(TicketPreviewActivity activity){
		this.activity=activity;
	}
	

		public void onClick(DialogInterface arg0, int arg1) {
			activity.finish();
			
		}
}
