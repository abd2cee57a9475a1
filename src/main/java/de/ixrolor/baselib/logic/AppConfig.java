package de.ixrolor.baselib.logic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Kennwerte der App, die die Anwendungsklasse in createConfig setzt. Der Konstruktor belegt sie
 * mit den Werten des installierten Pakets vor.
 */
public class AppConfig {

	public String appId;
	public String apiKey;
	public String appName;
	public String osVersion;
	public String appVersion;

	public AppConfig(Context context) {
		this.appId = context.getPackageName();
		this.appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
		this.osVersion = Build.VERSION.RELEASE;
		try {
			this.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			this.appVersion = null;
		}
	}
}
