package de.ixrolor.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.Menus;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

/**
 * Shows a ticket's barcode for inspection: the "BARCODE" extra is the image the server made for
 * the order's barcode size, Base64-encoded. Within two minutes of the purchase of "ticketID" a
 * seconds counter runs (CountdownTicker); the menu shows the device's control code.
 */
public class BarcodeActivity extends BaseTicketActivity {

	long ticketTime = -1;
	TextView buyTimeView = null;
	Handler handler = new Handler();

	private Runnable countdownTicker = new CountdownTicker(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.barcode_screen);

		String barcode = getIntent().getStringExtra("BARCODE");
		if (barcode != null && barcode.length() > 0) {
			try {
				byte[] image = Base64.decode(barcode, Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
				((ImageView) findViewById(ViewIds.iv_barcodeImage)).setImageBitmap(bitmap);
			} catch (IllegalArgumentException e) {
				// not Base64: no image
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ticketTime = getBuyTimeMillis(getIntent().getStringExtra("ticketID"));
		buyTimeView = (TextView) findViewById(ViewIds.tv_buyTime);
		if (ticketTime != -1) {
			buyTimeView.setVisibility(View.VISIBLE);
			handler.postDelayed(countdownTicker, 1000);
		} else {
			buyTimeView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(countdownTicker);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(Menus.menu_refresh_controlcode, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.menu_refresh_controlcode) {
			showWaiting();
			((TextView) findViewById(ViewIds.tv_controlCode)).setText(getString(
					StringResources.text_controlcode) + ": " + getImei());
			handler.post(new ControlCodeRunnable(this));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
