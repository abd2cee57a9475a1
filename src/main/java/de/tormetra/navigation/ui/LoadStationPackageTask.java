/*
 * Fetches the current region's station package list off the UI thread and stores the first package
 * along with its version. On success the region screen finishes; on failure it stays open with an
 * error. The owner's progress dialog is shown before the work and dismissed after it.
 */
package de.tormetra.navigation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;

import de.ixrolor.baselib.logic.TransitDataRepository;
import de.ixrolor.baselib.logic.model.Counter;
import de.tormetra.navigation.NavigationBaseApp;
import de.tormetra.navigation.d.Section;
import de.tormetra.tafdroid.TafLog;
import de.tormetra.tafdroid.a.InternalFile;

class LoadStationPackageTask extends AsyncTask<Void, Void, Boolean> {
    final SmartWayRegion owner;

    LoadStationPackageTask(SmartWayRegion owner) {
    	this.owner=owner;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.progressDialog.show();
        TafLog.verbose("SmartWayRegion", "start loadStationPackageFromServer");
    }
    
    @Override
    protected Boolean doInBackground(Void... v) {
        try {
            // The service and the repository both get the same base URL before the route is
            // deleted and the package list is requested.
            owner.navigationService.setBaseUrl(((NavigationBaseApp) owner.getApplication()).getBaseUrl());
            TransitDataRepository.setBaseUrl(((NavigationBaseApp) owner.getApplication()).getBaseUrl());
            // Clears the current route before the download, so a failure leaves none loaded.
            owner.navigationService.deleteRoute();
            ArrayList<Counter> sps = TransitDataRepository
                    .getStationPackages(owner.navigationService.getRegionCode());
            // An empty list counts as a failure just like a thrown exception; both return false.
            if (sps.isEmpty()) {
                TafLog.error("SmartWayRegion",
                        "Failed to get station package from server: station package list is empty");
                return false;
            }
            TafLog.verbose("SmartWayRegion", "Number of available station packages: " + sps.size());
            // Only the first package is used. Its label keys the version lookup and the stored
            // package, while its value is only logged.
            Counter sp = sps.get(0); // take first
            String spversion = owner.navigationService.getVersion(sp.getLabel());
            TafLog.verbose("SmartWayRegion", "Load station package: " + sp.getValue());
            owner.saveStationPackageToDb(sp.getLabel());
            InternalFile localStore = new InternalFile(owner);
            // The version file is written only after the package is saved, so if saving throws,
            // the file is not written.
            localStore.writeText("station_package_version.dat", spversion);
        } catch (Exception e) {
            TafLog.error("SmartWayRegion", "Failed to get station package from server", e);
            return false;
        }
        return true;
    }

    protected void showResult(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            Intent i = new Intent();
            try {
                // If the region code cannot be read, the result is still RESULT_OK, only without
                // the REGION extra.
                i.putExtra("REGION", owner.navigationService.getRegionCode());
            } catch (Section e) {
                TafLog.error("SmartWayRegion", "Failed to get Region Code for Intent");
                e.printStackTrace();
            }
            owner.setResult(Activity.RESULT_OK, i);
            owner.clearLastDestinationFiles();
            owner.finish();
        } else {
            TafLog.error("SmartWayRegion", "Failed to get the default station package from the server");
            // On failure the base URL is reverted, the result is set to cancelled and an error
            // dialog is shown, while the activity stays open.
            owner.revertBaseUrl();
            owner.setResult(Activity.RESULT_CANCELED);
            owner.showConnectionErrorDialog();
        }
        // Runs for both outcomes, on success after finish has been called.
        owner.progressDialog.dismiss();
        owner.refreshView();
    }
    
    @Override
    protected void onPostExecute(Boolean success) {
    	// onPostExecute runs on the UI thread, so showResult may touch views.
    	showResult(success);
    }
};
