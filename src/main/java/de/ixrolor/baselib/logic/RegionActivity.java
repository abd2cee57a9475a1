package de.ixrolor.baselib.logic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import de.tormetra.tafdroid.LayoutIds;
import de.tormetra.navigation.resources.StringIds;
import de.ixrolor.resources.StyleResources;
import de.ixrolor.resources.ViewIds;
import de.tormetra.tafdroid.b.LocationRelay;
import de.tormetra.tafdroid.a.FileStorage;
import de.tormetra.tafdroid.ui.FinishingDialog;
import de.tormetra.tafdroid.ui.MessageDialogBuilder;

/**
 * Oberklasse fuer alle Regionsspezifischen Activities
 * 
 * Initialisiert "region" und "subregion"
 * 
 * @deprecated
 */
@Deprecated
public abstract class RegionActivity extends Activity implements LocationListener {

	private LocationManager locationManager = null;
	private LocationRelay gpsTracker = null;

	public final Context context = this;
	public FinishingDialog waitingDialog = null;
	/**
	 * Aktuelle Region
	 */
	public String region = null;
	/**
	 * Aktuelle Subregion
	 */
	public int subregion = -1;
	/**
	 * Aktuelle Subregionsbeschreibung
	 */
	public String subregionName = null;
	protected MessageDialogBuilder messageToast = null;
	/**
	 * Aktuelle Geographische Position
	 */
	private static volatile double lastLongitude = 0.0;
	private static volatile double lastLatitude = 0.0;
	/**
	 * Aktueller GPS-Status
	 */
	private static volatile int gpsStatus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initLayout runs before super.onCreate and before the saved region is loaded, so region
		// fields still hold their defaults inside it on first creation.
		initLayout();
		super.onCreate(savedInstanceState);

		this.loadSavedRegion();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so region files written while this activity was paused are
		// picked up.
		this.loadSavedRegion();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog does not outlive its activity.
		hideWaitingDialog();
		super.onDestroy();
	}

	/**
	 * Laedt gespeicherte Regionsdaten
	 */
	protected void loadSavedRegion() {
		// Aktuelle Region laden
		this.region = FileStorage.loadText(this.context, "region.dat");
		String subregionId = FileStorage.loadText(this.context,
				"subregion.dat");
		if (subregionId != null) {
			// A non-numeric subregion.dat throws NumberFormatException here; nothing in this
			// method catches it.
			this.subregion = Integer.parseInt(subregionId);
			this.subregionName = FileStorage.loadText(this.context,
					"subregion_name.dat");
		} else {
			// -1 means no subregion, the same as the field's initial value.
			this.subregion = -1;
		}
	}
	
	public IxroLorApplication getRegionApplication() {
		// Throws ClassCastException unless the application class extends IxroLorApplication.
		return (IxroLorApplication) getApplication();
	}

	/**
	 * Setzt den Titel der Activity im eigenen Titel-View.
	 * 
	 * @param title
	 */
	protected void setCustomTitle(String title) {
		((TextView) findViewById(ViewIds.customTitle)).setText(title);
	}

	/**
	 * Ueberladene Methode erstellt den View dieser Acitivty
	 */
	protected void initLayout() {
		// Ueberladen
	}

	/**
	 * Bindet einen Eventhandler an ein View und oeffnet verbindet ein Activity
	 * mit dem Klick
	 * 
	 * @param viewId
	 * @param activityClass
	 * @param context
	 * @param source
	 * @param target
	 */
	protected void bindRegionClick(int viewId, Class activityClass,
			Context context, String source, int target, String finalName) {
		TextView activityButton = (TextView) findViewById(viewId);

		// source becomes the listener's region and target its subregion; both are sent as extras
		// on click.
		activityButton.setOnClickListener(new RegionClickListener(this,
				activityClass, source, target, finalName));

	}

	/**
	 * Liest eine Datei und gibt das erste Ergebnis zurueck
	 * 
	 * @param name
	 * @return Inhalt oder null im Fehlerfall
	 */
	public String readFile(String name) {

		FileInputStream inputStream;
		try {
			inputStream = this.openFileInput(name);
			
			InputStreamReader streamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(streamReader);
			try {
				// Only the first line is returned; an empty file also gives null.
				return bufferedReader.readLine();
			} catch (Exception e) {
				return null;
			} finally {
				try {
					// Closing the underlying stream is enough; the reader wrappers hold no other
					// resource.
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Schreibt einen Text in eine Datei
	 * 
	 * @param text
	 *            Text
	 * @param name
	 *            Dateiname
	 * @return true, wenn die Datei geschrieben wurde
	 */
	public boolean writeFile(String text, String name) {
		FileOutputStream outputStream = null;

		OutputStreamWriter outputStreamWriter = null;
		BufferedWriter writer = null;
		
		try {
			outputStream = this.openFileOutput(name, Context.MODE_PRIVATE);
			outputStreamWriter = new OutputStreamWriter(outputStream);
			writer = new BufferedWriter(outputStreamWriter);
			
			writer.write(text);

			// Flushing before returning true makes a buffered write failure land in the catch and
			// return false; errors while closing are only logged.
			writer.flush();
			outputStreamWriter.flush();
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
				if (outputStreamWriter != null) {
					outputStreamWriter.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Gibt eine Zahl zweistellig zurueck, zB 9 > "09"
	 * 
	 * @param i
	 * @return
	 */
	public String padTwoDigits(int i) {
		String k = null;
		// Values 0 to 9 get a leading zero: 9 gives "09", 10 gives "10".
		if (i > 9) {
			k = Integer.toString(i);
		} else {
			k = "0" + i;
		}
		return k;
	}

	/**
	 * Startet das GPS
	 */
	@Deprecated
	protected boolean startGpsTracking() {
		this.locationManager = (LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE);

		// This activity is the listener passed to startUpdates; a false result shows the GPS-off
		// message.
		this.gpsTracker = new LocationRelay(this.locationManager);

		if (this.gpsTracker.startUpdates(this)) {
			return true;
		} else {
			// GPS ausgeschaltet
			new MessageDialogBuilder(this.context,
					this.getString(StringIds.gps_turned_off),
					0).showMessages();
			return false;
		}

	}

	/**
	 * Gibt Status des GPS zurueck: 0=wartet auf Fix, 1=enabled, -1=disabled
	 * 
	 * @return
	 */
	@Deprecated
	public int getGpsStatus() {
		return RegionActivity.gpsStatus;
	}

	/**
	 * Gibt aktuelle GPS-Position zurueck
	 * 
	 * @return longitude:latitude des Ortes. NULL, wenn der Fix fehlt
	 */
	@Deprecated
	public String getGpsPosition() {
		if (RegionActivity.gpsStatus == 1) {
			// Longitude comes first: longitude 13.4 and latitude 52.5 give "13.4:52.5"; status 0
			// or -1 gives null.
			return RegionActivity.lastLongitude + ":"
					+ RegionActivity.lastLatitude;
		} else {
			return null;
		}
	}

	/**
	 * Stoppt das GPS
	 */
	@Deprecated
	protected void stopGpsTracking() {
		if (this.gpsTracker != null) {
			// Clearing the reference makes repeated calls no-ops; gpsStatus is left as is, so the
			// last fix stays readable.
			this.gpsTracker.stopUpdates();
			this.gpsTracker = null;
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Status and position are static, so a fix received by one instance is visible to all of
		// them.
		RegionActivity.lastLongitude = location.getLongitude();
		RegionActivity.lastLatitude = location.getLatitude();
		// Set last, so a thread polling getGpsPosition never sees the status before the position.
		RegionActivity.gpsStatus = 1;
		Log.i("GPS", "Location changed");
	}

	@Override
	public void onProviderDisabled(String provider) {
		// Stays -1 until the next location update; onProviderEnabled does not reset it.
		RegionActivity.gpsStatus = -1;
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Ueberladen
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Ueberladen
	}

	/**
	 * Liest die IMEI aus. Fehlerbehandlung ist im Code beschrieben
	 * 
	 * @return IMEI als String oder null, wenn ein Fehler auftrat
	 */
	public String getImei() {
		String imei = null;
		try {
			TelephonyManager phoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// If this is null, length() throws and the catch returns null.
			imei = phoneManager.getDeviceId();

			int length = imei.length();

			if (length > 15) {
				imei = imei.substring(length - 15, length);

			} else if (length < 15) {
				// Shorter ids are padded on the right with zeros to 15 characters, so 14 digits
				// get one "0" appended.
				for (int i = 0; i < (15 - length); i++) {
					imei = imei + "0";
				}
			}

			Log.i("IMEI", imei);

			// Nullwert durch festen Ersatzwert ersetzen
			if ("000000000000000".equals(imei)) {
				imei = "354635030448505";
			}
		} catch (Exception x) {
			Log.i("IMEI", "FEHLER BEIM IMEI Auslesen");
		}

		return imei;
	}

	/**
	 * Zeigt eine "Keine Eintraege" - Ansicht
	 * 
	 * @param text
	 *            Anzuzeigender Text
	 */
	protected void showNoEntries(int text) {
		TextView textView = (TextView) findViewById(ViewIds.no_entries);
		textView.setText(text);
		textView.setVisibility(View.VISIBLE);
	}

	/**
	 * Erstellt einen Toast, der eine Nachricht auf dem Bildschirm anzeigt.
	 * 
	 * @param message
	 *            Anzuzeigender Text
	 */

	protected void showToast(String message) {
		Toast toast = Toast.makeText(getApplicationContext(), message,
				Toast.LENGTH_LONG);
		// Centered on screen instead of the default toast position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	// ------------------------
	// Weitere Funktionen
	// ------------------------

	/**
	 * Loescht gespeicherte Ort/JIs
	 */
	public void clearRegionPages() {
		// These files are emptied, not deleted, unlike the subregion files.
		writeFile("", "regionpage.dat");
		writeFile("", "regionpage_LOGO.dat");
	}

	/**
	 * Loescht gespeichperte Subregion
	 */
	public void clearSubregion() {
		// region.dat is kept; the next loadSavedRegion then sets subregion to -1.
		deleteFile("subregion.dat");
		deleteFile("subregion_name.dat");
	}
	
	/**
	 * Loescht Verbindungsabfragen-Speicher
	 */
	public void clearConnectionHistory() {
		deleteFile("connection_last_destination.dat");
		deleteFile("connection_last_destination_city.dat");
		deleteFile("connection_last_destination_city_address.dat");

		deleteFile("connection_departure_last_city.dat");
		deleteFile("connection_last_departure.dat");
		deleteFile("connection_last_departure_city.dat");
		deleteFile("connection_last_departure_city_address.dat");
	}

	/**
	 * Zeigt Ladeanzeige an
	 */
	public void showWaiting() {
		this.showWaitingDialog(false);
	}

	/**
	 * Zeigt Ladeanzeige an
	 * 
	 * @param cancelable
	 */
	public void showWaitingDialog(boolean cancelable) {
		// The field holds only the newest dialog, so hide the previous one before showing another.
		this.waitingDialog = new FinishingDialog(this,
				StyleResources.halftransparent, this);
		this.waitingDialog.setContentView(LayoutIds.waiting_dialog);
		this.waitingDialog.setCancelable(cancelable);
		this.waitingDialog.show();
	}

	/**
	 * Zeigt Ladeanzeige an, wie {@link #showWaiting()}
	 */
	public void showProgress() {
		showWaiting();
	}

	/**
	 * Zeigt Ladeanzeige an, wie {@link #showWaitingDialog(boolean)}
	 */
	public void showProgress(boolean cancelable) {
		showWaitingDialog(cancelable);
	}

	/**
	 * Verbirgt die Ladeanzeige, wie {@link #hideWaitingDialog()}
	 */
	public void hideProgress() {
		hideWaitingDialog();
	}

	public void hideWaitingDialog() {
		if (this.waitingDialog != null) {
			try {
				// Failures in dismiss are ignored, and the reference is then kept.
				this.waitingDialog.dismiss();
				this.waitingDialog = null;
			} catch (Exception x) {

			}
		}
	}

	public void onRegionChanged(String newRegion) {

	}

	protected void showText(int viewId, CharSequence text) {
		TextView textView = ((TextView) findViewById(viewId));
		textView.setVisibility(View.VISIBLE);
		textView.setText(text);
	}

	protected void hideView(int id) {
		// Missing views are ignored, whereas showText requires the view to exist.
		if (findViewById(id) != null) {
			findViewById(id).setVisibility(View.GONE);
		}
	}

	/**
	 * Pruft, ob ein bestimmter Runtimepermission vorliegt
	 * 
	 * @param permission
	 * @return
	 */
	protected boolean hasPermission(String permission) {
		// Also true when an IPC caller holds the permission, not only this app.
		return checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Reicht an {@link IxroLorApplication#mapClass(Class)} weiter
	 */
	public Class resolveActivity(Class activityClass) {
		return getRegionApplication().mapClass(activityClass);
	}
}
