/*
 * Dialog button handler that does nothing on click; the dialog closes and the ticket preview stays
 * open.
 */
package de.ixrolor.account;

import android.content.DialogInterface;

class DismissOnClickListener implements android.content.DialogInterface.OnClickListener {
	final TicketPreviewActivity activity;

	DismissOnClickListener(TicketPreviewActivity activity){
		this.activity=activity;
	}
	
	
		public void onClick(DialogInterface arg0, int arg1) {

			
		}
}
