package de.ixrolor.account;

import de.ixrolor.baselib.logic.AppConfig;
import de.ixrolor.baselib.logic.IxroLorApplication;

public class TmpApp extends IxroLorApplication {
	public String getAppId() {
		return getSharedPreferences("de.tormetra.smartway.prefs", 0).getString("baseurl", "");
	}
	public AppConfig createConfig() {
		return new AppConfig(this);
	}
	public boolean isDebugBuild() {
		return true;
	}
}
