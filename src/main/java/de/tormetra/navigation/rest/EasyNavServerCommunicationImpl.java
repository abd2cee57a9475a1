/*
 * Both interface methods funnel into requestAlternative. It checks the fix, then on a new thread
 * asks EasyNavRestService for connections that depart at the fix's time. It takes the first
 * result's id, fetches that connection's route and passes it to setAlternativeRoute. Nothing is
 * returned to the caller, and failures end in the log.
 */
package de.tormetra.navigation.rest;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import de.tormetra.navigation.service.AbstractNavigationService;
import de.tormetra.tafdroid.TafLog;

/**
 * Runs the connection request of {@link EasyNavServerCommunication} on its own thread: the first
 * connection found from the user's position to the destination, departing now, is fetched as a
 * route and handed to the navigation service, which offers it when it differs from the planned
 * route.
 */
public class EasyNavServerCommunicationImpl implements EasyNavServerCommunication {
	private final AbstractNavigationService service;
	private final EasyNavRestService restService;

	public EasyNavServerCommunicationImpl(AbstractNavigationService service,
			EasyNavRestService restService) {
		this.service = service;
		this.restService = restService;
	}

	@Override
	public void getConnectionsToStation(Location location, String stationId) {
		requestAlternative(location, "ID", stationId);
	}

	@Override
	public void getConnectionsToCoordinates(Location location, double latitude, double longitude) {
		// Longitude comes first: latitude 52.5 and longitude 13.4 give "13.4:52.5".
		requestAlternative(location, "GEO", longitude + ":" + latitude);
	}

	private void requestAlternative(final Location location, final String destinationType,
			final String destination) {
		// Returns before a thread starts, so no request is made without a start position.
		if (location == null) {
			TafLog.warn("EasyNavServer", "no location for an alternative route at start");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Uses the fix's own time, not the clock, formatted in the device's default
					// time zone.
					String date = new SimpleDateFormat("yyyy-MM-dd+HH:mm", Locale.US).format(
							new Date(location.getTime()));
					JSONArray connections = new JSONArray(restService.getConnections("DEP", date,
							"GEO", destinationType, location.getLongitude() + ":"
									+ location.getLatitude(), destination, "00011111"));
					// An empty array means no connection, and then nothing is offered.
					if (connections.length() > 0) {
						String id = connections.getJSONObject(0).getString("id");
						service.setAlternativeRoute(new JSONObject(restService.getInfo(id)), true);
					}
				} catch (Exception e) {
					TafLog.warn("EasyNavServer", "alternative route at start failed", e);
				}
			}
		}).start();
	}
}
