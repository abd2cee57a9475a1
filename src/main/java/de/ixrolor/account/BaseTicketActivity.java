/*
 * Shared base for the account screens: it keeps the retail channel from the launching intent,
 * offers input checks for PINs and e-mail addresses, and records ticket purchase times on the
 * device. Purchase times live as a JSON array in "clientTicketTimes.dat". saveBuyTime rewrites
 * that array through loadRecentTickets, so only entries from the last two minutes survive each
 * save, and getBuyTimeMillis reads the same window to find one ticket's time. It also adds a
 * reset-password menu entry that opens PasswordResetActivity.
 */
package de.ixrolor.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Menus;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.tormetra.tafdroid.JsonUtil;
import de.tormetra.tafdroid.LogUtil;
import de.tormetra.tafdroid.RandomDigitUtil;
import de.tormetra.tafdroid.a.FileStorage;

public class BaseTicketActivity extends MainActivity {
	
	/** value holders **/
	
	protected String retailChannel = null;
	
	/** callbacks **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays null when the launching intent has no "retailChannel" extra.
		retailChannel = getIntent().getStringExtra("retailChannel");
	}
	
	/** methods **/

	protected boolean validatePasswords(String pw, String pwRepeat) {

		// A missing entry is reported with the short-password message; this null check must come
		// first because the later steps call methods on pw.
		boolean incompleteInformation = (pw == null || pwRepeat == null);
		
		if (incompleteInformation) {
			showMessage(getString(StringResources.msg_short_password));
			return false;
		}
		
		// Mismatch is checked before length, so "12" against "13" reports unequal PINs, while
		// "123" typed twice reports a short password; four characters is the minimum accepted.
		boolean unequalPasswords = (!(pw.equals(pwRepeat)));
		boolean shortPassword = (pw.length() < 4);
		
		if (unequalPasswords) {
			showMessage(getString(StringResources.msg_pins_not_equal));
			return false;
		}
		else if (shortPassword) {
			showMessage(getString(StringResources.msg_short_password));
			return false;
		}
		return true;
		
	}
	
	public boolean validateEmail(String email) {
	
		if ((email.split("@").length!=2)||!(email.split("@")[1].contains(".")))
		{
			String message = getString(StringResources.msg_email_not_wellformed);
			showMessage(message);
			return false;
		}
		return true;
	
	}
	
	public String createRandomCode() 
	{		
		return RandomDigitUtil.randomDigits(6);
	}
	
	protected String mapOperatorToCode(String operator)
	{
		// Any name outside the four listed, including null, maps to an empty string; matching is
		// exact and case-sensitive, so "o2" gives "".
		String operatorCode = "";		
		if ("T-Mobile".equals(operator))
			operatorCode =  "DE_TMOBILE";
		else if ("Vodafone".equals(operator))
			operatorCode =  "DE_VODAFONE";
		else if ("E-Plus".equals(operator))
			operatorCode =  "DE_EPLUS";
		else if ("O2".equals(operator))
			operatorCode =  "DE_O2";
		
		return operatorCode;
	}
	
	/**
	 * Returns, as a new array, only the stored entries bought less than 120000 ms ago; an entry
	 * stamped in the future has a negative difference and is kept. When JsonUtil returns null for
	 * the stored text the result is an empty array, and a JSON error such as an entry without
	 * "buyTimeOnClient" yields null.
	 */
	protected JSONArray loadRecentTickets() {
		String timesFile = FileStorage.loadText(context,
				"clientTicketTimes.dat");
		JSONArray timesArray = JsonUtil.parseJsonArray(timesFile);
		JSONArray buyTimes = new JSONArray();
		try {
			if (timesArray != null) {
				int len = timesArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject timeObject = timesArray.getJSONObject(i);
					long timeOnClient = timeObject.getLong("buyTimeOnClient");
					long timeDiff = System.currentTimeMillis() - timeOnClient;
					// Example: an entry written 90000 ms ago is kept, one written 150000 ms ago is
					// dropped.
					if (timeDiff < (2 * 60 * 1000)) {
						buyTimes.put(timeObject);
					}
				}
				return buyTimes;
			}
		} catch (JSONException e) {
			LogUtil.logWithContext(context, "JSONException");
			return null;
		}
		return buyTimes;
	}
	
	protected void saveBuyTime(String ticketId) {
		try {
			// Loading first prunes stale entries, so the rewritten store holds the recent ones
			// plus the new one; a null result from a JSON error restarts the list empty, dropping
			// all old entries.
			JSONArray buyTimes = loadRecentTickets();
			if (buyTimes == null) {
				buyTimes = new JSONArray();
			}
			// Without a ticket ID nothing is added, but the pruned list is still written back.
			if (ticketId != null) {
				JSONObject buyTimeObject = new JSONObject();
				buyTimeObject.put("buyTimeOnClient", System.currentTimeMillis());
				buyTimeObject.put("ticketId", ticketId);
				buyTimes.put(buyTimeObject);
			}
			FileStorage.saveText(context, "clientTicketTimes.dat", buyTimes
					.toString());
		} catch (JSONException e) {
			LogUtil.logWithContext(context, "JSONException");
		}
	}
	
	/**
	 * Returns the client buy time of the given ticket if it was recorded within the last two
	 * minutes, else -1; -1 also covers a null ticketId, an empty store and JSON errors. If the
	 * same ID appears more than once in the window, the last matching entry wins.
	 */
	protected long getBuyTimeMillis(String ticketId) {
		String timesFile = FileStorage.loadText(context,
			"clientTicketTimes.dat");
		JSONArray timesArray = JsonUtil.parseJsonArray(timesFile);
		JSONArray buyTimes = new JSONArray();
		try {
			if (timesArray != null) {
				long buyTimeMillis = -1;
				int len = timesArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject timeObject = timesArray.getJSONObject(i);
					long timeOnClient = timeObject.getLong("buyTimeOnClient");
					long timeDiff = System.currentTimeMillis() - timeOnClient;
					if (timeDiff < (2 * 60 * 1000)) {
						buyTimes.put(timeObject);
						// An entry in the window without "ticketId" throws here, and the whole
						// lookup then returns -1.
						String ticketIdOnDevice = timeObject.getString("ticketId");
						if ((ticketId != null)
								&& (ticketIdOnDevice != null)
								&& (ticketIdOnDevice.equals(ticketId))) {
							buyTimeMillis = timeOnClient;
						}
					}
				}
				return buyTimeMillis;
			}
		} catch (JSONException e) {
			LogUtil.logWithContext(context, "JSONException");
			return -1;
		}
		return -1;
	}
	
	/** Options Menu **/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		// The reset-password item is added after whatever the parent menu holds;
		// onOptionsItemSelected below opens PasswordResetActivity for it.
		inflater.inflate(Menus.menu_reset_password, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;		
		if (item.getItemId() == ViewIds.menuitem_reset_password) 
		{
			Intent resetIntent = new Intent(this, resolveActivity(PasswordResetActivity.class));
			this.startActivity(resetIntent);
			result = true;
		} 
		else {
			// Other items go to MainActivity's handling.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

}
