/*
 * Client-side receiver for the service's callbacks. Each method receives flat primitive and string
 * values over the binder, rebuilds route, location and result objects from them, and calls the
 * matching notify method on the NavServiceBinding held in client. Guidance updates depend on the
 * client's route copy, because leg and position arrive as index ranges into it. The rebuilt
 * NavigationEvent is also kept in client.currentInfo. Most methods pass values through unchanged;
 * only onResult turns a parse failure into a RemoteException back to the service.
 */
package de.tormetra.navigation.service;

import android.location.Location;
import android.os.RemoteException;

import de.ixrolor.navigation.types.objects.StationUpdate;
import de.ixrolor.navigation.types.route.RouteIterator;
import de.ixrolor.navigation.types.route.RouteLeg;
import de.ixrolor.navigation.types.route.RouteStep;
import de.ixrolor.navigation.types.route.RoutePoint;
import de.ixrolor.navigation.types.route.RouteStepPoint;
import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.tafdroid.TafLog;

import org.json.JSONException;

/**
 * Receives the callbacks of the navigation service and forwards them to the
 * service binding.
 */
class NavCallbackAdapter extends
		EasyNavServiceCallbackStub {

	final NavServiceBinding client;

	NavCallbackAdapter(NavServiceBinding serviceBinding) {
		client = serviceBinding;
	}

	@Override
	public void onGuidanceUpdate(int messageCode, long localTimestamp,
			boolean validTime, long timestamp, long delay, int routeStart,
			int routeEnd, boolean validLeg, int legIndex, boolean isLive,
			int legStart, int legEnd, boolean validLocation, double latitude,
			double longitude, String station) {
		try {
			// getRoute is called before client.route is read. The RouteIterators are built from
			// index ranges into that route, such as routeStart to routeEnd for the whole range.
			client.getRoute();
			RouteIterator iterator = new RouteIterator(
					client.route, routeStart, routeEnd);
			RouteLeg leg = null;
			if (validLeg) {
				RouteIterator legIterator = new RouteIterator(
						client.route, legStart, legEnd);
				RouteStep stepStart = legIterator.getCurrentSegment();
				RouteStep stepEnd = legIterator.getNextSegment();
				RoutePoint pointStart = stepStart.getArrival();
				// A live leg, or a leg without a next segment, gets no end point.
				RoutePoint pointEnd = isLive || stepEnd == null ? null : stepEnd
						.getDeparture();
				leg = new RouteLeg(legIndex, legIterator, pointStart,
						pointEnd);
			}
			Location location = null;
			// A Location exists only when validLocation is set, and then has an empty provider
			// with just latitude and longitude. The ETA stays null without a valid time.
			if (validLocation) {
				location = new Location("");
			}
			if (validLocation) {
				location.setLatitude(latitude);
				location.setLongitude(longitude);
			}
			Long eta = validTime ? Long.valueOf(timestamp) : null;
			// currentInfo is replaced before notifyMessage, so anything reading it during the
			// notification sees this update.
			client.currentInfo = new NavigationEvent(iterator,
					leg, location,  localTimestamp, eta, delay);
			client.notifyMessage(messageCode, station, client.currentInfo);
		} catch (Exception e) {
			// Any failure while rebuilding or notifying is logged and swallowed, so the callback
			// into the client never throws back.
			TafLog.error("SW_Binding",
					"exception in notify callback", e);
		}
		
	}
	
	@Override
	public void onMessage(int messageCode, String message) {
		client.notifyMessage(messageCode, message);
	}

	@Override
	public void onResult(String resultInfo) throws RemoteException {
		try {
			// resultInfo is parsed as JSON into a StationUpdate; malformed JSON is reported back
			// to the service as a RemoteException.
			client.notifyRouteTimeTable(new StationUpdate(resultInfo));
		} catch (JSONException e) {
			throw new RemoteException();
		}
	}
	
	@Override
	public void onReports(ReportResult[] reports) {
		client.notifyReports(reports);
	}
	
	@Override
	public void onEvent(String routeJson, String modifiedLegJson) {
		client.notifySnapPassengerResult(routeJson, modifiedLegJson);
	}
	
	@Override
	public void onProgress(int percent, long countdown) {
		client.notifyTrackingTime(percent, countdown);
	}
	
	@Override
	public void onTimestamps(long localTimestamp, long timestamp, long delay) {
		client.notifyTime(localTimestamp, timestamp, delay);
	}
	
	@Override
	public void onSummary(long endDelay, long totalDelay, long remainingWalkTime) {
		client.notifyNavDelayChanged(endDelay, totalDelay,
				remainingWalkTime);
	}
	
	@Override
	public void onError(String errorInfo) {
		client.notifyNavStateChanged(errorInfo);
	}
	
	@Override
	public void onPosition(double previousLatitude, double previousLongitude,
			double nextLatitude, double nextLongitude) {
		RouteStepPoint previousPoint = new RouteStepPoint(previousLatitude,
				previousLongitude);
		RouteStepPoint nextPoint = new RouteStepPoint(nextLatitude, nextLongitude);
		client.notifyRouteLineChanged(previousPoint, nextPoint);
	}

	@Override
	public void onStatus(int accuracy) {
		client.notifyAccuracyChanged(accuracy);
	}

	@Override
	public void onTick(long time) {
		client.notifyTrackingUpdate(time);
	}

	@Override
	public void onRouteChanged(boolean validPositionUpdate, boolean accepted,
			boolean locationRequired, String provider, long timestamp,
			double latitude, double longitude, double accuracy, double speed) {
		// The location is rebuilt from its flattened fields, with accuracy and speed narrowed to
		// float.
		Location location = new Location(provider);
		location.setTime(timestamp);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy((float)accuracy);
		location.setSpeed((float)speed);
		client.notifyLocationChanged(validPositionUpdate, accepted, locationRequired,
				location);
	}
}
