package de.tormetra.smartway.p;

import android.content.Context;
import android.content.SharedPreferences;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

import de.ixrolor.baselib.logic.AppConfig;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.smartway.p.navigation.NavService;
import de.tormetra.tafdroid.PackageUtil;

// Crash reports (ACRA's ErrorReporter) are kept on the device: no form key, no sender.
@ReportsCrashes(formKey = "")
public class SmartWayApplication extends NavigationBaseApp {
    
    @Override
    public void onCreate() {
        // Before super.onCreate, so that the CrashHandler set there hands crashes on to ACRA.
        ACRA.init(this);
        super.onCreate();
    }

  @Override
    public String getAppId() {
        // Reads the stored "baseurl" entry; returns an empty string when it was never written.
        SharedPreferences prefs = 
              getSharedPreferences("de.tormetra.smartway.prefs", Context.MODE_PRIVATE);
        
        return prefs.getString("baseurl", "");
    }
    
    @Override
    public boolean isDebugBuild() {
        // True only when the package name ends in ".p"; any other package counts as non-debug.
        return getPackageName().endsWith(".p");
    }
    
    @Override
    public AppConfig createConfig() {
        // Each config field is filled from a string resource of this build.
        AppConfig config = new AppConfig(this);
        config.appId = getString(R.string.app_id);
        config.apiKey = getString(R.string.version_name);
        config.appName = getString(R.string.internal_app_name);
        config.osVersion = getString(R.string.internal_version_name);
        config.appVersion = getString(R.string.version_name);
        
        return config;
    }
    
    @Override
    protected String getFlavorName() {
        // Package of NavService, e.g. "de.tormetra.smartway.p.navigation.NavService" gives
        // "de.tormetra.smartway.p.navigation".
        return PackageUtil.packageOf(NavService.class.getName());
    }
}
