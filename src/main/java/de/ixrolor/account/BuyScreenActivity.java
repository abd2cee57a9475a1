/*
 * Runs the password-confirmed purchase of an order. The buy button listener calls startPurchase,
 * which launches a PurchaseTask with the typed password. When that task succeeds, it stores the
 * returned ticket here and calls finishPurchase. finishPurchase records the purchase locally by
 * adding the ticket JSON to tickets.dat, writing a history entry and bumping a counter, then opens
 * the ticket details and closes this screen.
 */
package de.ixrolor.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import de.ixrolor.main.HistoryStore;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ticketing.model.TicketContainerResponse;
import de.tormetra.tafdroid.a.FileStorage;

public class BuyScreenActivity extends BaseTicketActivity {
	
	
	/**
	 * Null until the first buy press. BuyButtonClickListener uses it to tell apart a first press,
	 * a press while the task runs, and a press after a finished attempt.
	 */
	PurchaseTask purchaseTask = null;
	
    /**
     * Set by PurchaseTask just before it calls finishPurchase; finishPurchase and sendTicketEmail
     * both dereference it.
     */
    TicketContainerResponse ticket = null;
    
	
	public void onCreate(Bundle savedInstanceState) 
	{
			super.onCreate(savedInstanceState);
			
			setContentView(Layouts.buy_screen);
			
			this.bindBuyButton();				
	}
	
	private void bindBuyButton()
	{					
		Button buyBtn = (Button) findViewById(ViewIds.btn_buy);		
		buyBtn.setOnClickListener(new BuyButtonClickListener(this));		
	}      	
	
	final void startPurchase()
	{				
		EditText et = (EditText) findViewById(ViewIds.et_password);
	
		String pw = et.getText().toString();
		
		// The field is cleared, so a retry after a failed attempt needs the password typed again.
		et.setText("");
	
		purchaseTask = new PurchaseTask(this, this.region, pw);
		purchaseTask.execute();
		return;
	}
	
	final void finishPurchase()
	{				
		// set flag for myTickets
		FileStorage.saveText(context, "mytickets_update.dat", "false");
	
		this.saveBuyTime(this.ticket.getTicket().getId());
		Intent i = new Intent(context,  this.resolveActivity(TicketDetailsActivity.class));		
		
		String tkt = this.ticket.getTicket().getJson();
		i.putExtra("Ticket", tkt);		
		
		//save the ticket in the ticketsFile
		String myTkts = FileStorage.loadText(context, "tickets.dat");
		if(myTkts != null && myTkts.length() > 0)
		{
			//find startposition
			String startString = "\"tickets\":[";
			int startPos = myTkts.indexOf(startString);
			startPos += startString.length();
			
			String preTkt = myTkts.substring(0,startPos);
			String follTkt = myTkts.substring(startPos);
			
			// The new ticket is spliced in just after the opening of the tickets array, so it
			// becomes the first entry, and a comma follows only if the array was not empty. For
			// example, {"tickets":[]} becomes {"tickets":[T]} and {"tickets":[A]} becomes
			// {"tickets":[T,A]}.
			myTkts = preTkt + tkt + (follTkt.startsWith("]") ? "" : ",") + follTkt;
			
		}
		else
		{
			// With no saved file, a new container holds only this ticket and an empty
			// currentMonthExpenses.
			myTkts = "{\"tickets\":[" + tkt + "], \"currentMonthExpenses\":\"\"}"; 
		}
		
		FileStorage.saveText(context, "tickets.dat", myTkts);
		
		sendTicketEmail();
		
		this.incrementCounter("ticketCounter");
		
		startActivity(i);						
		
		finish();

	}
	
/**
 * Sends nothing itself: it adds a single HistoryStore entry of type Ticket, holding the name and
 * description text, with the rebuy link as its only link.
 */
private void sendTicketEmail()
{

			String name = this.ticket.getTicket().getName();
			String message = this.ticket.getTicket().getDescription();
			String url = this.ticket.getTicket().getRebuyLink();
			String templateId = this.ticket.getTemplateId();
			
			HistoryStore hs = new HistoryStore(this);
			ArrayList<String> l = new ArrayList<String>();
			l.add(url);
			hs.addHistoryEntry(templateId, "Ticket", name + "\n" + message, l);
			return;
		}
	
	
	
}
