/*
 * Opens the barcode screen for the ticket shown in a TicketDetailsActivity, passing the ticket's
 * barcode and ID as the "BARCODE" and "ticketID" extras; resolveActivity picks the activity class
 * to launch.
 */
package de.ixrolor.account;

import android.content.Intent;
import android.view.View;

class BarcodeClickListener implements View.OnClickListener {
	final TicketDetailsActivity screen;

	BarcodeClickListener(TicketDetailsActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(screen.context, screen.resolveActivity(BarcodeActivity.class));
		intent.putExtra("BARCODE", screen.ticket.getBarcode()); //$NON-NLS-1$
		intent.putExtra("ticketID", screen.ticket.getId()); //$NON-NLS-1$
		screen.startActivity(intent);
	}
	
}
