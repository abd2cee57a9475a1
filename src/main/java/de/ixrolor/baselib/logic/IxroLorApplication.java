package de.ixrolor.baselib.logic;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import de.tormetra.tafdroid.RandomDigitUtil;
import de.tormetra.tafdroid.TafLog;
import de.tormetra.tafdroid.a.InternalFile;

/**
 * Basisklasse der Anwendung: haelt die Instanz, die Zuordnung der Activity-Klassen zu ihren
 * Unterklassen und die Kennwerte der App.
 */
public abstract class IxroLorApplication extends Application {

	private static IxroLorApplication instance = null;

	private HashMap classMappings = new HashMap();
	private AppConfig config = null;
	private String clientId = null;

	public static IxroLorApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		config = createConfig();
	}

	/**
	 * Server base URL of this build.
	 */
	public abstract String getAppId();

	public abstract AppConfig createConfig();

	public abstract boolean isDebugBuild();

	public void setClassMappings(HashMap mappings) {
		classMappings = mappings;
	}

	/**
	 * Gibt die Unterklasse zurueck, die fuer die Activity-Klasse eingetragen ist, sonst die Klasse
	 * selbst.
	 */
	public Class mapClass(Class activityClass) {
		Class mapped = (Class) classMappings.get(activityClass);
		return mapped != null ? mapped : activityClass;
	}

	/**
	 * Liest die Client-ID aus ixrolor_client_id.dat, wie es der Navigationsdienst tut. Fehlt sie,
	 * wird sie wie dort aus zehn Zufallsziffern und der Uhrzeit gebildet und gespeichert.
	 */
	public synchronized String getClientId() {
		if (clientId == null) {
			InternalFile file = new InternalFile(this);
			try {
				String stored = file.readText("ixrolor_client_id.dat");
				if (stored != null && stored.trim().length() > 0) {
					clientId = stored.trim();
				} else {
					clientId = RandomDigitUtil.randomDigits(10) + new Date().getTime();
					file.writeText("ixrolor_client_id.dat", clientId);
				}
			} catch (IOException e) {
				TafLog.warn("IxroLorApplication", "Failed to read or write the client ID", e);
			}
		}
		return clientId;
	}

	public String getUserAgent() {
		return config.appName + "/" + config.appVersion + " (" + config.appId + "; Android "
				+ config.osVersion + ")";
	}

	/**
	 * True when the top activity of the running task belongs to another package. Needs GET_TASKS.
	 */
	public boolean isInBackground() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List tasks = manager.getRunningTasks(1);
		return tasks.isEmpty() || !getPackageName().equals(
				((ActivityManager.RunningTaskInfo) tasks.get(0)).topActivity.getPackageName());
	}

	public long getInstallDate() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
