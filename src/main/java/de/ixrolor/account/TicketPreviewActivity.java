/*
 * Shows a ticket before purchase and offers buying it, viewing tariff info and saving it as a
 * favourite. The ticket comes either from a ticketURI extra, loaded by TicketLoadTask with the
 * current region appended, or from a ticket_template JSON extra parsed at once. In both cases
 * showTicketDetails fills the view and binds the buy button, whose listener builds the order from
 * this ticket. Until a ticket is present, the tariff and favourite menu items do nothing.
 */
package de.ixrolor.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import de.ixrolor.main.FavouriteStore;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.Menus;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ticketing.model.TicketTemplate;
import de.tormetra.tafdroid.JsonUtil;

public class TicketPreviewActivity extends BaseTicketActivity {
	/**
	 * Null until it is parsed from the intent here or set by TicketLoadTask after a successful
	 * load.
	 */
	TicketTemplate ticket=null;
	/**
	 * Created only when a ticketURI extra is present.
	 */
	private TicketLoadTask previewLoader=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.before_buy_screen);
		
		//ggf. ticket-urls anhängen
		String urlToExternalTicket=getIntent().getStringExtra("ticketURI");
		if(urlToExternalTicket!=null) {
			
			// The region parameter is joined with ? when the URI has no query yet, and with &
			// otherwise. For example, .../t/1 becomes .../t/1?currRegion=R and .../t?id=1 becomes
			// .../t?id=1&currRegion=R.
			if(urlToExternalTicket.indexOf("?")==-1){ //eventuell? vorhanden
				urlToExternalTicket=urlToExternalTicket + "?";
			} else urlToExternalTicket=urlToExternalTicket + "&";
			urlToExternalTicket=urlToExternalTicket + "currRegion=" + readFile("region_id.dat");
			if(previewLoader==null) {
				previewLoader=new TicketLoadTask( this, urlToExternalTicket);
				previewLoader.execute();
			}
		} else {
			//ticket aufbauen anhand der intent-daten
			 String request = getIntent().getStringExtra("ticket_template");
			// If parsing fails, a hint dialog appears whose OK button closes this activity.
			JSONObject obj =JsonUtil.parseJsonObject(request);
			ticket = new TicketTemplate();
			boolean ok=ticket.parseJson(obj);
			if(ok) {
			showTicketDetails();
			}
			else{
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle( getString(StringResources.text_hint)).setMessage("Fehler beim Laden der Tickets")
				  .setPositiveButton("OK", new FinishOnClickListener(this));
				alert.create().show();		
				
			}
		}
	}
	
	 final void showTicketDetails()
		{
			TextView model = (TextView) findViewById(ViewIds.tv_productName);
			TextView description = (TextView) findViewById(ViewIds.tv_description);
			TextView price = (TextView) findViewById(ViewIds.tv_price);

			String mod = ticket.getName();
			// Junction tickets get an extra line below the name saying so.
			if(ticket.isJunction())
				mod = mod + "\n" + getString(StringResources.text_junction_ticket);
			
			model.setText(mod);

			String des = ticket.getDescription();
		
			String odes = ticket.getOptionalDescription();
			String vt = ticket.getValidTime();
			String ccp = ticket.getCustomerContractPartner();
			String ordb = ticket.getOrderAlert();

			// The optional description, valid time and contract partner are each appended on their
			// own line; null or empty values are skipped.
			if (odes != null && !odes.equals("")) {
				des += "\n" + odes;
			}

			if (vt != null && !vt.equals("")) {
				des += "\n" + vt;
			}

			if (ccp != null && !ccp.equals("")) {
				des += "\n" + ccp;
			}

			description.setText(des);
			price.setText(ticket.getPrice());

			Button buyBtn = (Button) findViewById(ViewIds.Button_Ticket_Buy);
			// The buy button is bound only here, so it does nothing until a ticket has been shown.
			buyBtn.setOnClickListener(new BuyOnClickListener(this));

			// A non-empty order alert is shown as a hint dialog whose OK just dismisses it.
			if (ordb.length() > 0) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle(getString(StringResources.text_hint)).setMessage(ordb).setPositiveButton("OK", new DismissOnClickListener(this));
				alert.create().show();
			}		
		}	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		Intent intent = getIntent();
		String status = intent.getStringExtra("STATUS");

		if("FAV".equals(status))
		{
		}
	}
	/**
	 * The favourite menu and the tariff info menu are both inflated into the same menu.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		 MenuInflater inflater = getMenuInflater();
	     inflater.inflate( Menus.menu_add_favourite , menu);
	     inflater.inflate( Menus.menu_show_tariff_info , menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// While no ticket is loaded, the two ticket items are consumed without action, so neither
		// reaches the code below that dereferences the ticket.
		if (ticket == null && (item.getItemId() == ViewIds.menuitem_show_tariff_info || item.getItemId() == ViewIds.menuitem_add_favourite)) {
			return true;
		}
		if (item.getItemId() == ViewIds.menuitem_show_tariff_info) {
			String tariffId= ticket.getProductId();
			 Intent intent = new Intent (this, resolveActivity( TariffInfoActivity.class));
			 intent.putExtra("productID", tariffId);
			 startActivity(intent);
			 
        }else if(item.getItemId() == ViewIds.menuitem_add_favourite){ // Favoriten-Speichen-Button
            String name="";
           ArrayList<String> resourceUris=new ArrayList<String>();
            
            name=ticket.getName();
            String message=ticket.getDescription();
            String resourceUri=ticket.getResourceUri();
            String itemType=ticket.getTemplateId();
            // Any favourite stored under TICKET plus the product id is removed before the new one
            // is saved.
            String id="TICKET" + ticket.getProductId();
            FavouriteStore stor=new FavouriteStore(this);
            
            stor.removeFavourite(id);
            
            resourceUris.add(resourceUri);
            
            stor.saveFavourite(itemType, "Ticket", name + "\n" + message, resourceUris);
        }
		else if (!super.onOptionsItemSelected(item)) {
			return false;
		}
		return true;
	}
}
