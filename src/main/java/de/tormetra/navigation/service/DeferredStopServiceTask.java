/*
 * Runnable that logs a debug line and calls stopSelf() on the service it was built with, so it can
 * be posted to a Handler and cancelled there, as onRebind does.
 */
package de.tormetra.navigation.service;

import de.tormetra.tafdroid.TafLog;

/**
 * A simple task which stops the service.
 */
class DeferredStopServiceTask implements Runnable {
    private static final String TAG = "EasyNavService";

    final EasyNavigationService service;

    DeferredStopServiceTask(EasyNavigationService desiredService)  {
        service = desiredService;
    }

    @Override
    public void run() {
        TafLog.debug(TAG, "mDeferredStopServiceTask: call stopSelf()");
        service.stopSelf();
    }
}
