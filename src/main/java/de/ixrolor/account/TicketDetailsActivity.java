/*
 * Displays one ticket passed as JSON in the "Ticket" intent extra: text fields, a demo label, and
 * a transport icon that replays its animation with a random image and duration. The
 * package-visible fields ticket, buyTimeMillis, buyTimeView and refreshHandler are shared with
 * BarcodeClickListener and BuyTimeTicker. onCreate fills the ticket before onResume looks up its
 * buy time; when the ticket was bought within two minutes, the ticker shows the elapsed seconds
 * until onPause stops it. The menu offers rebuying and saving the ticket as a favourite.
 */
package de.ixrolor.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;

import de.ixrolor.main.FavouriteStore;
import de.ixrolor.resources.Animations;
import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.Menus;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ticketing.model.Ticket;
import de.tormetra.tafdroid.JsonUtil;

public class TicketDetailsActivity extends BaseTicketActivity {
	
	/* declarations */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
	
	private Animation iconAnimation = null;
	private ImageView animationIcon = null;
	
	/**
	 * Seeded in populateTicket; randomizeIcon draws icons and durations from it, so it must exist
	 * before the first call.
	 */
	private Random random = null;
	
	/**
	 * -1 means no purchase of this ticket within the last two minutes; refreshed on every onResume
	 * and read by BuyTimeTicker.
	 */
	long buyTimeMillis = -1;
	TextView buyTimeView = null;
	/**
	 * Created in onResume only when a recent buy time exists, so it may be null, which is why
	 * onPause checks it.
	 */
	Handler refreshHandler;
	
	/* code */
	static {
		dateFormat.setTimeZone(TimeZone.getTimeZone("Germany"));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.ticket_details_screen);
		// populateTicket must finish before onResume, which calls ticket.getId().
		populateTicket();
		setupBarcodeButton();

	}
	
	/* callbacks */
	
	// Main Layout
	
	Ticket ticket = null;
	
	private void populateTicket() {
		Intent intent = getIntent();
		String tmpTicket = intent.getStringExtra("Ticket");
		// TODO  das parsen kann schiefgehen, was passiert dann?
		ticket = new Ticket();
		ticket.parseJson(JsonUtil.parseJsonObject(tmpTicket));
		
		String productName = ticket.getName();
		String description = ticket.getDescription();
		String validTo = ticket.getValidString();
		String productPrice = ticket.getPrice();
		// Example: daily code "A", ID "123" and hourly code "B" give "A - 123 - B".
		String passCode = String.format("%s - %s - %s", ticket.getDailyCode(), ticket.getId(), ticket.getHourlyCode());
		String phoneNumber = ticket.getUserId();
		String checkField = null;
		String listDateString = ticket.getBuydateString();
		// Without a ready buy-date string, the raw buy date is taken as epoch milliseconds and
		// formatted as day.month.year hour:minute in the default time zone; a non-numeric or null
		// value makes Long.parseLong throw.
		if (listDateString == null) {
			long listDate = Long.parseLong(ticket.getBuydate());
			Date buyDate = new Date(listDate);
			listDateString = String.format("%1$td.%1$tm.%1$tY %1$tH:%1$tM", buyDate);
		}
		// Builds "#<date>#<checksum>#" from the buy date and the ticket checksum.
		checkField = String.format("#%s#%s#", listDateString, ticket.getChecksum());
		String legalNote = ticket.getLegalNote();
		boolean demo = ticket.isDemo();
		
		showText(ViewIds.tv_productName, productName);
		showText(ViewIds.tv_description, description);
		showText(ViewIds.tv_validTo, validTo);
		showText(ViewIds.tv_productPrice, productPrice);
		showText(ViewIds.tv_passCode, passCode);
		showText(ViewIds.tv_phoneNumber, phoneNumber);
		showText(ViewIds.tv_checkField, checkField);
		showText(ViewIds.tv_legalNote, legalNote);
		
		// adjust layout in demo mode
		if (demo) {
			View demoText = findViewById(ViewIds.td_tv_demo);
			demoText.setVisibility(View.VISIBLE);
		}
		random = new Random(new Date().getTime());
		animationIcon = (ImageView) findViewById(ViewIds.iv_animation);
		iconAnimation = AnimationUtils.loadAnimation(this, Animations.horizontal_image_animation);
		// nextInt(5000) gives 0 to 4999, so each run lasts 500 to 5499 ms.
		long duration = random.nextInt(5000) + 500;
		iconAnimation.setDuration(duration);
		// Fill before and after hold the icon at the animation's start transform before it runs
		// and at its end transform afterwards.
		iconAnimation.setFillEnabled(true);
		iconAnimation.setFillBefore(true);
		iconAnimation.setFillAfter(true);
		
		iconAnimation.setAnimationListener(new AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			// Each finished run starts the next one through randomizeIcon, so the animation chains
			// indefinitely.
			public void onAnimationEnd(Animation animation) {
				randomizeIcon();
			}
		});
		
		randomizeIcon();
		
	}
	
	/**
	 * Picks one of five icons with equal chance, sets a fresh duration and restarts the shared
	 * animation; it needs random, animationIcon and iconAnimation set up by populateTicket.
	 */
	final void randomizeIcon() {
		switch(random.nextInt(5)) {
		case 0: animationIcon.setImageResource(Drawables.icon_bus); break;
		case 1: animationIcon.setImageResource(Drawables.icon_tourist); break;
		case 2: animationIcon.setImageResource(Drawables.icon_train); break;
		case 3: animationIcon.setImageResource(Drawables.icon_tram); break;
		case 4: animationIcon.setImageResource(Drawables.icon_s); break;
		}
		long duration = random.nextInt(5000) + 500;
		iconAnimation.setDuration(duration);
		iconAnimation.setFillEnabled(true);
		iconAnimation.setFillBefore(true);
		iconAnimation.setFillAfter(true);
		animationIcon.startAnimation(iconAnimation);
	}
	
	private void setupBarcodeButton() {
		View barcode = findViewById(ViewIds.btn_showBarcode);
		barcode.setOnClickListener(new BarcodeClickListener(this));
	}
	
	// Options Menu
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// This does not call super, so only the ticket-details and add-favourite menus are
		// inflated and BaseTicketActivity's reset-password item is not added.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(Menus.menu_ticket_details, menu);
		inflater.inflate(Menus.menu_add_favourite, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Starts true so both handled items report the event as consumed; anything else takes the
		// parent's answer.
		boolean result = true;
		if (item.getItemId() == ViewIds.menu_buyagain) {
			Intent ticketIntent = new Intent(this, resolveActivity(TicketPreviewActivity.class));
			// The rebuy link becomes "ticketURI", and "REBUY" is passed in the "retailChannel"
			// extra that BaseTicketActivity.onCreate reads.
			ticketIntent.putExtra("ticketURI", ticket.getRebuyLink());
			ticketIntent.putExtra("retailChannel", "REBUY");
			startActivity(ticketIntent);
		}
		else if (item.getItemId() == ViewIds.menuitem_add_favourite) {
			
			ArrayList<String> commandList = new ArrayList<String>();
			String name = ticket.getName();
			String description = ticket.getDescription();
			String favTitle = name+"\n"+description;
			String tplID = ticket.getRebuyLink();
			String favID = ticket.getTemplateId();
			// Any favourite under the product key ("TICKET42" for product ID "42") is removed
			// before the ticket is saved under its template ID, with the rebuy link as its one
			// command.
			String oldFavID = "TICKET"+ticket.getProductId();
			
			FavouriteStore fs = new FavouriteStore(this);
			fs.removeFavourite(oldFavID);
			commandList.add(tplID);
			fs.saveFavourite(favID, "Ticket", favTitle, commandList);

		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Looked up on every resume, so coming back after the two-minute window hides the view.
		buyTimeMillis = getBuyTimeMillis(ticket.getId());
		buyTimeView = (TextView) findViewById(ViewIds.tv_buyTime);
		if (buyTimeMillis != -1) {
			buyTimeView.setVisibility(View.VISIBLE);
			refreshHandler = new Handler();
			// First tick after one second; the ticker then reschedules itself.
			refreshHandler.postDelayed(buyTimeTicker, 1000);
		} else {
			buyTimeView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (refreshHandler != null) {
			// Drops the pending tick so no update runs while paused; removal matches by reference,
			// so this must be the same buyTimeTicker instance that was posted.
			refreshHandler.removeCallbacks(buyTimeTicker);
		}
	}
	
	/**
	 * Created with the activity and never replaced, so every post and removal refers to one
	 * Runnable.
	 */
	private Runnable buyTimeTicker = new BuyTimeTicker(this);
}
