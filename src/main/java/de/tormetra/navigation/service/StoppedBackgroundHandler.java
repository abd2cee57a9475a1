/*
 * Service-side hooks for navigation stop and route updates. A stop with no bound clients schedules
 * disabling location updates, and route updates are forwarded to the service as a string pair.
 */
package de.tormetra.navigation.service;

import de.tormetra.tafdroid.TafLog;

class StoppedBackgroundHandler extends AbstractNavigationService {
	final EasyNavigationService service;

	StoppedBackgroundHandler(EasyNavigationService service) {
		this.service = service;
	}

	@Override
	protected void onNavigationStopped() {
		// The base handling runs first; only then is the client count checked.
		super.onNavigationStopped();
		// without any registered client the location listener is disabled deferred
		if (service.listenerUsers == 0) {
			TafLog.error("EasyNavService",
					"Navigation is stopped in background. Start the deferred disable of the location listener");
			service.scheduleLocationDisable();
		}
	}

	@Override
	protected void onRouteUpdated(String route, String modificationsList) {
		service.notifyStringPair(route, modificationsList);
	}
}
