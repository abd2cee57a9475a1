/*
 * Handles a tap on a connection's ticket icon. When the list activity's regStatus equals true,
 * ignoring case, it opens the ticket template screen for that connection's ticket link; otherwise
 * it shows the not-registered payment message.
 */
package de.ixrolor.ui.connection;

import android.content.Intent;
import android.view.View;

import de.ixrolor.account.TicketTemplatesActivity;
import de.ixrolor.resources.StringResources;

// OnClick Ticket
class TicketClickListener implements View.OnClickListener {

	final ConnectionListAdapter adapter;
	private final String ticketTemplateURL;

	TicketClickListener(final ConnectionListAdapter adapter,
			String ticketTemplateURL) {
		this.adapter = adapter;
		this.ticketTemplateURL = ticketTemplateURL;
	}

	@Override
	public void onClick(View v) {
		if ((this.adapter.listActivity.regStatus != null)
				&& (this.adapter.listActivity.regStatus
						.equalsIgnoreCase("true"))) {

			Intent intent = new Intent(this.adapter.listActivity.context,
					this.adapter.listActivity.resolveActivity(TicketTemplatesActivity.class));
			// The channel is always CONNECTION, and the url is the ticket list link captured when
			// the row was bound.
			intent.putExtra("retailChannel", "CONNECTION");
			intent.putExtra("url", this.ticketTemplateURL);
			this.adapter.listActivity.startActivity(intent);
		} else {
			this.adapter.listActivity.showMessage(this.adapter.listActivity
					.getString(StringResources.msg_paymenterror_noreg));
		}
	}
}
