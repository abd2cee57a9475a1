package de.tormetra.navigation.service;

import de.tormetra.tafdroid.TafLog;

/**
 * A simple task to disable the location listener when it is called.
 */
class DeferredDisableLocationTask implements Runnable {
    private static final String TAG = "EasyNavService";

    final EasyNavigationService service;

    /**
     * Posted 60 s after scheduleLocationDisable. Enabling or disabling the listener removes it
     * before it runs.
     */
    DeferredDisableLocationTask(EasyNavigationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        TafLog.debug(TAG, "mDeferredDisableLocationListenerTask: disable the location listener");
        service.disableLocationListener();
    }
}
