/*
 * Base activity for the app's screens. It holds one shared OK-only hint dialog, the options menu,
 * an info dialog, campaign notifications and daily usage counters kept in the "ixrolor_prefs"
 * preferences. Campaign checks go through CampaignTask, which sets campaignRunning before
 * fetchCampaigns runs off the UI thread and clears it afterwards, so a second check while one is
 * pending is skipped. Result messages set finishRequested so that OkClickListener finishes the
 * activity once the user confirms.
 */
package de.ixrolor.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import de.ixrolor.baselib.util.ApiRequests;
import de.ixrolor.baselib.logic.IxroLorApplication;
import de.ixrolor.baselib.logic.RegionActivity;
import de.ixrolor.baselib.rest.JsonArrayFetcher;
import de.ixrolor.resources.Drawables;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.Menus;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;
import de.ixrolor.ui.MainMenuActivity;
import de.ixrolor.ui.CampaignData;

import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Grundlegende Activityklasse. Stellt Menü, Dialoge, Kampagnen etc. bereit.
 */
public class MainActivity extends RegionActivity {

	/**
	 * Formats the install day for the campaign query. It is used only inside the synchronized
	 * fetchCampaigns, so concurrent campaign tasks never use this formatter at the same time.
	 */
	private static SimpleDateFormat dayFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	static {
		dayFormat.setTimeZone(TimeZone.getDefault());
	}

	/**
	 * One builder serves showMessage and showResultMessage, and each show() creates a new dialog
	 * with the message set last.
	 */
	protected AlertDialog.Builder dialogBuilder;

	protected boolean finishRequested = false;

	boolean campaignRunning = false;

	/**
	 * Initializiert die Activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(getString(StringResources.text_hint));
		// Because it is not cancelable, the back key does not close the dialog; it ends through OK
		// and so through OkClickListener.
		dialogBuilder.setPositiveButton("OK", new OkClickListener(this));
		dialogBuilder.setCancelable(false);

	}

	/**
	 * Erzeugt den Programm-Infodialog (Menueintrag "Info").
	 */
	protected void showInfoDialog() {

		try {
			Dialog dialog = new Dialog(this);
			dialog.setContentView(Layouts.info_ixrolor_dialog);

			// --- Build-Time erhalten ---
			TextView buildTimeTextView = (TextView) dialog
					.findViewById(ViewIds.build_time);

			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(), 0);
			// The build time shown is the modification time of the classes.dex entry inside the
			// installed APK file.
			ZipFile zf = new ZipFile(appInfo.sourceDir);
			ZipEntry ze = zf.getEntry("classes.dex");
			long time = ze.getTime();
			DateFormat simpleDateFormat = SimpleDateFormat.getInstance();
			String buildTime = simpleDateFormat.format(new Date(time));

			buildTimeTextView.setText(buildTime);

			// --- URL erhalten ---
			TextView serverUrlTextView = (TextView) dialog
					.findViewById(ViewIds.server_url);

			String appId = getRegionApplication().getAppId();
			// The app id is parsed as a URL and only its host is shown. A malformed id throws and
			// ends in the catch below.
			URL appUrl = new URL(appId);
			String serverUrl = appUrl.getHost();

			serverUrlTextView.setText(serverUrl);

			// --- Client-ID erhalten ---
			TextView clientIdTextView = (TextView) dialog
					.findViewById(ViewIds.client_id);

			String clientId = getRegionApplication().getClientId();

			clientIdTextView.setText(clientId);

			// --- User-Agent ermitteln ---
			TextView userAgentTextView = (TextView) dialog
					.findViewById(ViewIds.user_agent);

			String userAgent = getRegionApplication().getUserAgent();

			userAgentTextView.setText(userAgent);

			// --- Telefonnummer ermitteln ---
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

			// --- Telefonnummer erhalten ---
			TextView phoneNumberTextView = (TextView) dialog
					.findViewById(ViewIds.phone_number);

			// Reading the line number can throw SecurityException without phone-state permission,
			// and the catch then shows a toast instead of the dialog.
			String phoneNumber = tm.getLine1Number();

			phoneNumberTextView.setText(phoneNumber);

			// --- Mobilfunkprovider ermitteln ---
			TextView proivderTextView = (TextView) dialog
					.findViewById(ViewIds.provider);

			String mobilPhoneProvider = tm.getNetworkOperatorName();

			proivderTextView.setText(mobilPhoneProvider);

			// --- Android-Version ermitteln ---
			TextView androidVersionTextView = (TextView) dialog
					.findViewById(ViewIds.android_version);

			String androidVersion = android.os.Build.VERSION.RELEASE;

			androidVersionTextView.setText(androidVersion);

			dialog.setTitle(getString(StringResources.text_developer_infos));
			dialog.show();
		} catch (Exception ex) {
			// Any failure, such as a missing view or a permission error, shows the exception text
			// as a long toast and no dialog.
			ex.printStackTrace();
			Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Entfernt die Benachrichtigungen, wenn die App im Hintergrund ist.
	 */
	@Override
	protected void onPause() {
		// Notifications are cancelled only when GET_TASKS is granted and the app reports being in
		// the background. cancelAll removes every notification this app has posted, campaign ones
		// included.
		if (hasPermission(Manifest.permission.GET_TASKS)) {
			if (getRegionApplication().isInBackground())
				cancelNotifications();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the counters reset on the first resume after a day has passed.
		resetDailyCounters();
	}

	@Override
	protected void initLayout() {
		super.initLayout();

		// Only a top-level activity sets its own layout and custom title, while one hosted in a
		// parent leaves its window alone. requestWindowFeature must come before setContentView, or
		// Android throws.
		if (getParent() == null) {
			this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(Layouts.main_menu);

			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					Layouts.customtitle);
			setCustomTitle(getTitle().toString());
		}
	}

	/**
	 * Empty hook that OkClickListener calls before a possible finish; subclasses can override it
	 * to react to OK.
	 */
	protected void onOkClicked() {
	};

	/**
	 * Zeigt eine kurze Nachricht an.
	 * 
	 * @param message
	 *            Nachricht
	 */
	public void showMessage(String message) {

		try {
			dialogBuilder.setMessage(message);
			dialogBuilder.show();
		} catch (Exception ex) {
			Log.i("Exception", "Dialog Exception");
		}
	}

	public void showResultMessage(String message, int resultCode) {
		try {
			// Set before showing, so that pressing OK finishes the activity with the result code
			// set on the next line.
			finishRequested = true;
			setResult(resultCode);
			dialogBuilder.setMessage(message);
			dialogBuilder.show();
		} catch (Exception ex) {
			Log.i("Exception", "Dialog Exception");
		}

	}

	public void showResultMessageById(int errorMessageId, int resultCode) {
		String msg = ApiRequests.getErrorMessage(this, errorMessageId);
		showResultMessage(msg, resultCode);
	}

	/////
	// MENUE
	//////////

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// An embedded activity hands menu creation and selection to its parent.
		if (getParent() != null) {
			return getParent().onCreateOptionsMenu(menu);
		} else {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(Menus.menu, menu);

			return true;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (getParent() != null) {
			return getParent().onOptionsItemSelected(item);
		} else {
			if (item.getItemId() == ViewIds.mm_menuitem_mainmenu) {
				// This activity finishes first, then CLEAR_TOP removes the activities above an
				// existing instance of the class returned by resolveActivity, instead of stacking
				// a new one.
				finish();
				Intent intent = new Intent(MainActivity.this,
						resolveActivity(MainMenuActivity.class));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return true;
			}
		}

		return false;
	}

	// ////////////
	// \ MENUE
	// ///////

	/**
	 * Prueft auf aktuelle Kampagnen, sofern nicht bereits eine Abfrage
	 * laeuft.
	 */
	protected void checkCampaigns() {
		// campaignRunning is set in CampaignTask.onPreExecute, which runs on this thread inside
		// execute. So a second call made before the first task finishes returns here.
		if (campaignRunning) {
			Log.i("ixroLor", "checkGampaign: already started");
			return;
		}

		Log.v("ixroLor", "check for campaings");

		IxroLorApplication app = getRegionApplication();

		long installTime = getRegionApplication().getInstallDate();

		CampaignTask task = new CampaignTask(this, app, installTime);
		// These arrive in doInBackground as params[0] and params[1]. A subregion whose text is
		// "-1" is left out of the URL by fetchCampaigns.
		task.execute(new String[] { region, String.valueOf(subregion) });
	}

	public void cancelNotifications() {
		NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mgr.cancelAll();
	}

	/**
	 * Holt Kampagnen-Infos und zeigt sie als Notifikation.
	 * 
	 */
	static synchronized void fetchCampaigns(IxroLorApplication app,
			String region, String subregion, long installTime,
			String clientStats) {

		// With region "R" and a subregion other than "-1", the request is
		// appId/regions/R/modules/campaign/pages?displayAt=BOTH&freshInstall=<install day as
		// yyyy-MM-dd>&subregion=<subregion>.
		String url = app.getAppId() + "/regions/" + region
				+ "/modules/campaign/pages";

		// wann soll die campaigne gezeigt werden
		String displayAt = "BOTH";
		url += "?displayAt=" + displayAt;

		// Installationsdatum der App
		String freshInstall = dayFormat.format(installTime);
		url += ("&freshInstall=" + freshInstall);

		if (!subregion.equalsIgnoreCase("-1")) {
			url += ("&subregion=" + subregion);
		}

		JSONArray jsonArray = JsonArrayFetcher.fetchJsonArray(url);

		// A null result posts nothing. Each element becomes its own notification, and an element
		// that fails to parse is logged and skipped without stopping the rest.
		if (jsonArray != null) {

			for (int i = 0; i < jsonArray.length(); i++) {

				try {
					CampaignData data = new CampaignData(
							jsonArray.getJSONObject(i), clientStats);
					showCampaignNotification(app.getApplicationContext(), data,
							clientStats);
				} catch (JSONException e) {
					Log.e("ixroLor", "Failed to show campaing notification", e);
				}
			}
		}

	}

	private static void showCampaignNotification(Context context,
			CampaignData data, String clientStats) throws JSONException {
		int iconId = Drawables.icon_notification;
		// The element id doubles as the notification id, so a campaign posted again replaces its
		// earlier notification instead of adding a second one.
		int msgId = data.getElementId();
		String tickerText = data.getTitle();
		long when = System.currentTimeMillis();

		String contentTitle = data.getTitle();
		String contentText = data.getNotificationText();

		Notification notification = new Notification(iconId, tickerText, when);
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		int flags = Notification.FLAG_AUTO_CANCEL; // 16
		notification.flags = flags;

		IxroLorApplication app = IxroLorApplication.getInstance();
		Class<?> campaignActivityClass = app
				.mapClass(de.ixrolor.ui.CampaignActivity.class);
		Intent activityIntent = new Intent(context, campaignActivityClass);

		activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		activityIntent.putExtra("clientStats", clientStats);

		String jsonStr = new String(data.getJsonString());
		// The JSON is also set as the action so that intents for different campaigns are not
		// equal. With request code 0 and no update flag, getActivity would otherwise return the first
		// campaign's PendingIntent and extras.
		activityIntent.setAction(jsonStr);

		activityIntent.putExtra("CAMPAIGN", jsonStr);

		PendingIntent intent = PendingIntent.getActivity(context, 0,
				activityIntent, PendingIntent.FLAG_IMMUTABLE);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				intent);

		// send notification
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(ns);
		mNotificationManager.notify(msgId, notification);
	}

	public void incrementCounter(String key) {
		SharedPreferences prefs = getSharedPreferences("ixrolor_prefs", MODE_PRIVATE);
		// Missing keys start at 0, so the first increment stores 1. stationpackageCounter starts
		// at -1, so its first increment stores 0. After resetDailyCounters has stored 0 for that
		// key, its next increment gives 1.
		int count = prefs.getInt(key,
				key.equalsIgnoreCase("stationpackageCounter") ? -1 : 0);
		Editor editor = prefs.edit();
		editor.putInt(key, count + 1);
		// Speicert alle Preferences
		editor.commit();
	}

	public void resetDailyCounters() {
		SharedPreferences prefs = getSharedPreferences("ixrolor_prefs", MODE_PRIVATE);
		// Times are milliseconds since the epoch. The stored timestamp is a string, and a missing
		// or unparsable value counts as 0.
		long currentTimestamp = new Date().getTime();
		long oldTimestamp = 0;
		try {
			oldTimestamp = Long.valueOf(prefs.getString("EASY_GO_TIMESTAMP",
					"0"));
		} catch (NumberFormatException nfe) {
			oldTimestamp = 0;
		}

		// A zero timestamp means no day window has started yet, so only the current time is
		// stored. Otherwise, once more than 86,400,000 ms (24 hours) have passed, every listed
		// counter is set to 0 and the window restarts now. Resumes within the day do not move the
		// timestamp, so the window is measured from the last reset.
		if (oldTimestamp != 0) {
			if (currentTimestamp - oldTimestamp > 24 * 60 * 60 * 1000) {
				// 24h sind vergangen
				Editor editor = prefs.edit();
				editor.putInt("connectionCounter", 0);
				editor.putInt("departureCounter", 0);
				editor.putInt("favCounter", 0);
				editor.putInt("mapCounter", 0);
				editor.putInt("newsCounter", 0);
				editor.putInt("newslistCounter", 0);
				editor.putInt("stationpackageCounter", 0);
				editor.putInt("teilregionCounter", 0);
				editor.putInt("ticketCounter", 0);

				editor.putInt("CONNECTION", 0);
				editor.putInt("FAVORITE", 0);
				editor.putInt("HISTORY", 0);
				editor.putInt("REBUY", 0);
				editor.putInt("SHORTCUT", 0);
				editor.putString("EASY_GO_TIMESTAMP",
						String.valueOf(currentTimestamp));
				editor.commit();
			}
		} else {
			Editor editor = prefs.edit();
			editor.putString("EASY_GO_TIMESTAMP",
					String.valueOf(currentTimestamp));
			editor.commit();
		}
	}

}
