/*
 * Runs when the navigation service connects for the main activity: it stores the service on the
 * activity, builds the view, logs in, saves the region code to region.dat and checks the version
 * of the first station package. The outcome is reduced to a StationPackageUpdateState that is
 * handed, with the version string, to a StationPackageStateRunnable on the UI thread, which starts
 * the app or asks for an update. An IdMismatchException shows the retry dialog instead and posts
 * no Runnable.
 */
package de.tormetra.navigation.ui;

import java.util.ArrayList;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.baselib.logic.model.Counter;
import de.ixrolor.navigation.types.exceptions.IdMismatchException;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.service.ServiceLifecycle;
import de.tormetra.navigation.d.Section;
import de.tormetra.tafdroid.StubUtil;
import de.tormetra.tafdroid.TafLog;

/**
 * Callback for the smart way remote service events.
 * Retrieves the local region data from the server and checks
 * the version of the station package.
 * 
 */
class MainServiceCallback implements ServiceLifecycle {

  final SmartWayMainActivity activity;

  private final NavigationBaseApp application;

  MainServiceCallback(SmartWayMainActivity activity, NavigationBaseApp application) {
    this.activity = activity;
    this.application = application;
  }

  @Override
  public void onConnected() {
    TafLog.verbose("SmartWayMainActivity", "Service is connected");
    // navigationService must be set before initView, and every later call in this method goes
    // through it.
    activity.navigationService = application.getNavigationService();
    activity.navigationService.enableLogging(application.checkVersionCode(), !application.isPaidBuild());
    activity.initView();
    // login and retrieve region map and station package list
    StationPackageUpdateState state = StationPackageUpdateState.NONE;
    String version = null;
    try {
      String baseUrl = ((NavigationBaseApp) activity.getApplication()).getBaseUrl();
      activity.navigationService.setBaseUrl(baseUrl);
      String email = null;
      String password = null;
      // The login is made with null credentials.
      activity.navigationService.login(email, password);
      // regionData is shared with StationPackageDownloadTask, which reads the package list from
      // it.
      activity.regionData = activity.navigationService.getRegionCode();
      activity.writeFile(activity.regionData, "region.dat");
      String sessionId = activity.navigationService.getSessionId();
      // A missing or empty session id counts as not logged in.
      if (sessionId == null || sessionId.length() == 0) {
        throw new Section("Session is not open");
      }

      ArrayList stationPackages = TransitDataRepository.getStationPackages(activity.regionData);
      // An empty package list is only logged; state stays NONE, so the app starts normally.
      if (stationPackages.size() == 0) {
        TafLog.error("SmartWayMainActivity", "Failed to get the station package list from the server");
      } else {
        Counter selectedPackage = (Counter) stationPackages.get(0);
        try {
          // Check if the version is current.
          version = activity.navigationService.getVersion(selectedPackage.getLabel());
          state = activity.getUpdateState(version);
        } catch (Section se) {
          TafLog.error("SmartWayMainActivity", "Failed to get station package version from server", se);
          org.acra.ErrorReporter.getInstance().handleException(se);
          state = StationPackageUpdateState.NONE;
        }
      }
    } catch (IdMismatchException e) {
      TafLog.error("SmartWayMainActivity", "failed to setup service connection: " + e.getMessage());
      // Returning here skips the StationPackageStateRunnable below.
      activity.showRetryDialog();
      return;
    }

    Runnable onSuccess = new StationPackageStateRunnable(this, state, version);
    activity.runOnUiThread(onSuccess);
  }

  @Override
  public void onDisconnected() {
    StubUtil.todo();
    TafLog.error("SmartWayMainActivity", "Failed to connect to the remote service");
  }

}
