/*
 * Handles the buy button on the ticket preview. It gathers the previewed ticket's products, the
 * saved payment method, the device id from getImei and a size bound taken from the screen, and
 * packs them into an OrderContainer. It then starts BuyScreenActivity with that order as JSON in
 * the "order" extra, which PurchaseTask reads back.
 */
package de.ixrolor.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.View;

import java.util.ArrayList;

import de.ixrolor.ticketing.model.OrderContainer;

class BuyOnClickListener implements android.view.View.OnClickListener { 
	final TicketPreviewActivity activity;

	BuyOnClickListener(TicketPreviewActivity activity){
		this.activity=activity;
	}
	

		public void onClick(View v) {
			
			
			
			Intent i = new Intent(activity.context,  activity.resolveActivity(BuyScreenActivity.class));
			ArrayList al = activity.ticket.getProducts();
			SharedPreferences prefs = activity.getSharedPreferences("ixrolor_prefs", Context.MODE_PRIVATE);
			// PROVIDER_BILLING is used when no payment method has been saved in the shared
			// preferences.
			String paymentMethod = prefs.getString("paymentMethod", "PROVIDER_BILLING");
			
			
			String userID= activity.getImei();
			Display display = activity.getWindowManager().getDefaultDisplay(); 

			
			int DISPLAY_HEIGHT = display.getHeight(); 

			int DISPLAY_WIDTH = display.getWidth(); 
			
			//stelle sicher daß der barcode kleiner als das display ist
			int MAX_BARCODE_SIZE=0;
			if(DISPLAY_HEIGHT>0&&DISPLAY_WIDTH>0)
			{
				// The smaller side of the screen sets the limit, so the barcode fits in either
				// orientation.
				if(DISPLAY_HEIGHT<DISPLAY_WIDTH)
				{
					MAX_BARCODE_SIZE= (DISPLAY_HEIGHT);
					
				}
				else
				{
					MAX_BARCODE_SIZE= (DISPLAY_WIDTH);
				}
				
				
				
				// Integer division followed by the multiplication rounds down to a multiple of 87;
				// for example, a 480x800 screen gives 480/87 = 5, then 5*87 = 435.
				MAX_BARCODE_SIZE= MAX_BARCODE_SIZE/  87;

				MAX_BARCODE_SIZE= MAX_BARCODE_SIZE* 87;


			}
			else
			{
				// When either dimension reads zero or less, a fixed 261 (3*87) is used.
				MAX_BARCODE_SIZE= 261;
			}
			
			
			OrderContainer o = new OrderContainer(userID,activity.retailChannel,MAX_BARCODE_SIZE, paymentMethod, al);
					
			i.putExtra("order", o.toJson().toString());
			
			activity.startActivity(i);
			 
			
			
		}

	
}
