/*
 * Turns navigation-engine callbacks into Android status-bar notifications. Each callback picks a
 * fixed notification id, an icon and localized texts, then hands them to postNotification.
 * postNotification builds an ongoing, non-clearable notification on one channel and attaches a
 * PendingIntent for a proxy activity; when vibration is requested, it also wakes the screen and
 * may speak the texts. Ids are reused so that a newer post replaces an older one: 1 for route
 * guidance, 2 for feedback and alternative routes, 3 for reports, 4 for transfer problems, 5 for
 * tracking failures and 6 for acceleration logging. A RefreshThrottle and the remembered feedback
 * id decide when a post vibrates.
 */
package de.tormetra.navigation.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import de.ixrolor.navigation.types.objects.ReportMap;
import de.ixrolor.navigation.types.objects.StationUpdate;
import de.ixrolor.navigation.types.route.Route;
import de.ixrolor.navigation.types.route.RouteIterator;
import de.ixrolor.navigation.types.route.RouteLeg;
import de.ixrolor.navigation.types.route.RoutePoint;
import de.ixrolor.navigation.types.route.RouteStep;
import de.ixrolor.navigation.types.route.RouteStepPoint;
import de.tormetra.navigation.d.NavNotifier;
import de.tormetra.navigation.d.RefreshThrottle;
import de.tormetra.navigation.resources.ResourceDrawable;
import de.tormetra.navigation.resources.StringIds;
import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.state.NavigationListener;
import de.tormetra.navigation.state.RouteAccuracy;
import de.tormetra.tafdroid.StubUtil;
import de.tormetra.tafdroid.TafLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EasyNavNotification implements NavigationListener, AccelerationLoggingCallbacks {
	/**
	 * One shared formatter for 24-hour hours and minutes, such as "14:05". It formats every
	 * departure and arrival time shown below.
	 */
	protected static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
	static {
		// The zone is fixed when the class loads, so a later change of the device's default zone
		// does not affect the times shown.
		timeFormat.setTimeZone(TimeZone.getDefault());
	}
	
	
	/**
	 * Must match the id of the channel created in the constructor, or posts on it will not show on
	 * channel-based Android versions.
	 */
	private static final String CHANNEL_ID = "navigation";

	private final Context context;
	/**
	 * Kept for the object's lifetime and consulted by notifyDeparture, notifyTransfer,
	 * notifyStationLeft and notifyDestinationReached to decide whether a post vibrates.
	 */
	private final RefreshThrottle policy;
	private final NotificationManager notificationManager;
	private final PowerManager powerManager;
	/**
	 * Used only in postNotification when a post vibrates. Its flags make acquiring it switch the
	 * screen on.
	 */
	private PowerManager.WakeLock wakeLock;

	/** defines whether Text To Speech should be used */
	private boolean speechEnabled = false;
	/**
	 * Spoken to only when speechEnabled is true and a post vibrates. Stopped and shut down in
	 * onDestroy.
	 */
	private TextToSpeech tts;
	
	/** stores user feedback ID for activate vibration */
	private int lastFeedbackId = 0;

	
	/**
	 * Must run before any post, because it creates the channel, the notification manager and the
	 * wake lock that postNotification relies on.
	 */
	public EasyNavNotification(Context context){
		this.context = context;
		this.policy = new RefreshThrottle();
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// every notification of the navigation goes to one channel, named after the app
		notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				context.getApplicationInfo().loadLabel(context.getPackageManager()),
				NotificationManager.IMPORTANCE_DEFAULT));
		powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP makes acquire() turn the screen on, which postNotification uses to
		// wake the device for vibrating posts.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "AccelerationLogging");
	}

	/**
	 * Text To Speech shutdown
	 */
	public void onDestroy(){
		// Stops any queued speech before releasing the engine. Nothing is done when no engine was
		// set.
		if (tts!=null){
			tts.stop();
			tts.shutdown();
		}
	}
	
	
	/*
	 * EasyNavigation's notifications
	 */
	
	@Override
	public void onNavStateChanged(final String state) {
	}
	@Override
	public void onNavRouteLineChanged(RouteStepPoint route, RouteStepPoint nextRoute) {
	}
	@Override
	public void onNavAccuracyChanged(RouteAccuracy state) {
	}	
	@Override
	public void onNavError() {
		TafLog.error("SmartWayNotification", StubUtil.currentMethodName());
	}
	@Override
	public void notifyTime(long calculationTime, long fitAge, long fixAge, String result, NavigationEvent navState) {
		// TextUtils.isEmpty is true for both null and "", so only a non-empty result reaches
		// NavNotifier, which receives this object as its first argument.
		if (!TextUtils.isEmpty(result)) {
			NavNotifier.showTimeNotification(this, result, navState);
		}
	}
	@Override
	public void onNavDelayChanged(long secs, long secsMinOffset,long secsAvgOffset) {
	}
	@Override
	public void notifyUpdateRouteTimeTable(StationUpdate arg) {
		// Removes the id-5 notification posted by notifyUpdateTrackingFailed once a timetable
		// update arrives.
		notificationManager.cancel(5);
	}
	@Override
	public void notifyUpdateTrackingFailed() {
		// Id 5 is shared with notifyUpdateRouteTimeTable, which cancels this notification.
		final int id = 5;
		int icon = ResourceDrawable.icon_notification_attention;
		CharSequence tickerText = context.getText(StringIds.notification_update_tracking_failed_ticker);
		CharSequence contentTitle = context.getText(StringIds.notification_update_tracking_failed_title);
		String contentText = context.getString(StringIds.notification_update_tracking_failed_text);
		long when = System.currentTimeMillis();

		// createProxyIntent throws when the proxy activity class cannot be loaded. In that case
		// the error is only logged and nothing is posted.
		try {
			Intent intent = createProxyIntent();
			// The boolean extra travels inside the content intent; each posting method that builds
			// its own intent uses a different key.
			intent.putExtra("SHOW_UPDATE_TRACKING_FAILED", true);
			postNotification(id, icon, tickerText, when, contentTitle, contentText, intent, true);
		} catch (ClassNotFoundException e) {
			TafLog.error("SmartWayNotification", "Failed to show notification", e);
		}
	}
	@Override
	public void notifyTransferProblem(String impossibleStopIdx, NavigationEvent status) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());

		// An empty stop index clears the id-4 notification instead of posting. The index must not
		// be null, since length() is called on it.
		if (impossibleStopIdx.length()==0) {
	    	final int id = 4;
	    	notificationManager.cancel(id);
		}
		else {
			RoutePoint stop = status.getRoute().searchStop(impossibleStopIdx, true);

			// When the stop is not found, the failure is logged and any id-4 notification already
			// shown stays unchanged.
			if (stop==null) {
		    	TafLog.error("SmartWayNotification", "notifyTransferProblem: stop=null");				
			}
			else {
		    	final int id = 4;
				int icon = ResourceDrawable.icon_notification_attention;
				// The text carries the stop's adjusted time as HH:mm and its name. For example, a
				// stop at 14:05 yields "14:05" plus the name.
				String contentText = context.getString(StringIds.notification_transfer_problem_text_time_station,
						 				  timeFormat.format(new Date(stop.getAdjustedTime())),
						 				  stop.getName());
				long when = System.currentTimeMillis();
				CharSequence tickerText, contentTitle;
				// When the current segment is a walk, departure-problem wording is used; otherwise
				// transfer-problem wording is used. Icon, id and text are the same in both cases.
				if (status.getRoute().getCurrentSegment().isWalk()) {
					tickerText = context.getText(StringIds.notification_departure_problem_ticker);
					contentTitle = context.getText(StringIds.notification_departure_problem_title);
				}
				else {
					tickerText = context.getText(StringIds.notification_transfer_problem_ticker);
					contentTitle = context.getText(StringIds.notification_transfer_problem_title);
				}

				try {
					Intent intent = createProxyIntent();
					intent.putExtra("SHOW_TRANSFER_PROBLEM", true);
					postNotification(id, icon, tickerText, when, contentTitle, contentText, intent, true);
				} catch (ClassNotFoundException e) {
					TafLog.error("SmartWayNotification", "Failed to show notification", e);
				}
			}
		}	
	}
	
	@Override
	public void notifyReports(ReportMap reports) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());

    	// Id 3 is also cleared by cancelAll.
    	final int id = 3;
		int icon = ResourceDrawable.icon_reports;
		CharSequence tickerText = context.getText(StringIds.notification_new_reports_ticker);
		CharSequence contentTitle = context.getText(StringIds.notification_new_reports_title);
		CharSequence contentText = context.getText(StringIds.notification_new_reports_text);
		long when = System.currentTimeMillis();

		try {
			Intent intent = createProxyIntent();
			intent.putExtra("SHOW_REPORTS", true);
			postNotification(id, icon, tickerText, when, contentTitle, contentText, intent, true);
		} catch (ClassNotFoundException e) {
			TafLog.error("SmartWayNotification", "Failed to show notification", e);
		}
	}

	
    @Override
	public void notifyWaitForLocation() {
    	TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
		// Id 1 is shared by every route-guidance post, so this replaces whatever walk, boarding or
		// transfer notice was showing.
		final int id = 1;
		int icon = ResourceDrawable.icon_notification;
		CharSequence tickerText = context.getText(StringIds.notification_wait_for_location_ticker);
		// Zero rather than the current time, as in every id-1 post.
		long when = 0;
		CharSequence contentTitle = context.getText(StringIds.notification_wait_for_location_title);
		CharSequence contentText = context.getText(StringIds.notification_wait_for_location_text);
		postSimpleNotification(id, icon, tickerText, when, contentTitle, contentText);
	}
	@Override
	public void notifyNavigationStart(NavigationEvent status) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
	}		
	@Override
	public void notifyNavigationStop(NavigationEvent status) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
	}	
	@Override
	public void notifyWalkToSart(NavigationEvent status) {
		// Shows the current segment's departure stop without moving the iterator.
		showWalkToStop(status.getRoute());
	}	
	@Override
	public void notifyWalkToStation(NavigationEvent status) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
		RouteIterator route = status.getRoute();
		// Advances the iterator to the next segment first, so the stop shown is that segment's
		// departure. Without a next segment nothing is posted.
		if (route.hasNextSegment()) {
			route.stepSegment();
			showWalkToStop(route);
		}		
	}
	@Override
	public void notifyCrossing(NavigationEvent status) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
		showWalkToStop(status.getRoute());
	}	
	@Override
	public void notifyWalkToDestination(NavigationEvent status) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
		showWalkToDestination(status);
	}
	@Override
	public void notifyDeparture(NavigationEvent status) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
		// The throttle at LEVEL_MEDIUM, given the event's duration, decides whether the id-1
		// boarding post vibrates.
		showBoarding(status, policy.shouldRefresh(RefreshThrottle.LEVEL_MEDIUM, status.getDuration()));
	}
	@Override
	public void notifyWaitForArrivalAtStation(NavigationEvent status) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
		showStationStatus(status);
	}
	@Override
	public void notifyStationReached(NavigationEvent status) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
		showStationStatus(status);
	}	
	@Override
	public void notifyTransfer(NavigationEvent status) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
		// Uses LEVEL_HIGH with a zero duration for the "transfer now" post.
		showTransferNowNotification(status, policy.shouldRefresh(RefreshThrottle.LEVEL_HIGH, 0L));
	}
	@Override
	public void notifyStationLeft(NavigationEvent status) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
		boolean shouldVibrate = false;
		int icon;
		// 5 * 60 * 1000 = 300000, so a remaining duration of at most five minutes (in
		// milliseconds) gets the attention icon and a throttled chance to vibrate. Longer
		// durations get the plain icon and never vibrate.
		if (status.getDuration()<=5 * 60 * 1000) {
			shouldVibrate = policy.shouldRefresh(RefreshThrottle.LEVEL_HIGH, status.getDuration());
			icon = ResourceDrawable.icon_notification_attention;
		}
		else {
			icon = ResourceDrawable.icon_notification;
		}
		showTransferNotification(status, shouldVibrate, icon);
	}	
	@Override
	public void notifyDestinationReached() {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
		// The destination post reuses id 1, so it replaces the last guidance notice.
		showDestinationReached(policy.shouldRefresh(RefreshThrottle.LEVEL_HIGH, 0L));
	}
	@Override
	public void notifyRecover(NavigationEvent status) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
		// Recovery shows the same non-vibrating station status as a station wait or arrival.
		showStationStatus(status);
	}
	
	

	@Override
	public void modifyConnectionFailed(String info) {
		// do nothing for now
	}
	@Override
	public void notifyNewRoute() {
		// do nothing for now
	}
	@Override
	public void notifyKeepRoute() {
		// do nothing for now
	}
	@Override
	public void askUserFeedback(int feedback, NavigationEvent info) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
		
		// Id 2 is shared with the alternative-route posts, so each replaces the other.
		int id = 2;
		int icon = ResourceDrawable.icon_notification_feedback;
		String tickerText, contentTitle;
		CharSequence contentText = context.getString(StringIds.notification_ask_feedback_text);
		long when = 0;
		
		// Values 1 and 2 share the departure-missed texts. Any value other than 1, 2, 3, 4 or 7 is
		// logged and shown with the case-7 texts.
		switch (feedback) {
		case 1:
		case 2:
			tickerText = context.getString(StringIds.notification_ask_feedback_departure_missed_ticker);
			contentTitle = context.getString(StringIds.notification_ask_feedback_departure_missed_title);		
			break;

		case 3:
			tickerText = context.getString(StringIds.notification_ask_feedback_transfer_missed_ticker);
			contentTitle = context.getString(StringIds.notification_ask_feedback_transfer_missed_tile);
			break;

		case 4:
			tickerText =context.getString(StringIds.notification_ask_feedback_early_departure_ticker);
			contentTitle = context.getString(StringIds.notification_ask_feedback_early_departure_title);
			break;

		case 7:
			tickerText = context.getString(StringIds.notification_ask_feedback_bad_continuation_ticker);
			contentTitle = context.getString(StringIds.notification_ask_feedback_bad_continuation_title);
			break;

		default:
			TafLog.error("SmartWayNotification", "askUserFeedback: unknown ID " + feedback);
			tickerText = context.getString(StringIds.notification_ask_feedback_bad_continuation_ticker);
			contentTitle = context.getString(StringIds.notification_ask_feedback_bad_continuation_title);
			break;
		}

		// Vibrates only when this feedback id differs from the previous one. Asking 3, then 3
		// again, vibrates once; asking 3, then 4, then 3 vibrates all three times.
		boolean vibrate = activateFeedbackVibration(feedback);
		// A null intent makes createPendingIntent build a proxy intent without extras.
		postNotification(id, icon, tickerText, when, contentTitle, contentText, null, vibrate);		
	}
	
	@Override
	public void discardUserFeedback() {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
		// Cancelling id 2 also removes an alternative-route notice if one is showing. The reset
		// lets the next request vibrate even if it repeats the same feedback id.
		notificationManager.cancel(2);
		resetFeedback();		
	}

	@Override
	public void notifySnapPassenger(Route route, List oldPassengers) {
		// nothing to do
	}
	@Override
	public void notifySnapPassengerFailed(String message) {
		// nothing to do
	}
	
	@Override
	public void notifyAlternativeRoute(Route route) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
		
		int icon = ResourceDrawable.icon_notification_feedback;
		CharSequence tickerText = context.getString(StringIds.notification_alternative_route_ticker);
		CharSequence contentText = context.getString(StringIds.notification_alternative_route_text);
		CharSequence contentTitle = context.getString(StringIds.notification_alternative_route_title);
		long when = System.currentTimeMillis();

		// Always vibrates and leaves lastFeedbackId unchanged, so a later feedback request is
		// judged against the previous feedback id only.
		postNotification(2, icon, tickerText, when, contentTitle, contentText, null, true);
	}

	@Override
	public void notifyAlternativeRouteAtStart(Route route) {
		TafLog.verbose("SmartWayNotification", StubUtil.currentMethodName());
		
		int icon = ResourceDrawable.icon_notification_feedback;
		CharSequence tickerText = context.getString(StringIds.notification_alternative_route_ticker);
		CharSequence contentText = context.getString(StringIds.notification_alternative_route_text);
		CharSequence contentTitle = context.getString(StringIds.notification_alternative_route_title);
		long when = System.currentTimeMillis();
		
		// Same id, texts and vibration as notifyAlternativeRoute; the two differ only in the
		// callback that triggers them.
		postNotification(2, icon, tickerText, when, contentTitle, contentText, null, true);
	}

	@Override
	public void resendFinished() {
		// nothing to do
	}

	@Override
	public void showAccelerationLogging() {
		final int id = 6;
		int icon = ResourceDrawable.icon_log_acceleration;
		// These texts are fixed English strings, not resource ids, so they are not localized.
		String tickerText = "Logging is enabled";
		String contentTitle = "Logging is enabled";
		String contentText = "Acceleration data logging is enabled";
		long when = 0;

		// Posted without vibration, so no wake-up or speech happens. Only
		// cancelAccelerationLogging removes it.
		postNotification(id, icon, tickerText, when, contentTitle, contentText, null, false);
	}
	

	@Override
	public void cancelAccelerationLogging() {
		final int id = 6;
		notificationManager.cancel(id);
	}

	
	@Override
	public void cancelAll() {
		// Clears ids 1, 2, 3 and 5. The transfer-problem (4) and logging (6) notifications stay,
		// and lastFeedbackId keeps its value.
		notificationManager.cancel(1);
		notificationManager.cancel(2);
		notificationManager.cancel(3);
		notificationManager.cancel(5);
	}

	
	// -- privates --------------------------------------------

	/*
	 * activate vibration for new user feedback.
	 * inactivate vibration if the same user feedback has been already shown
	 */
	private boolean activateFeedbackVibration(int userFeedbackId) {
		boolean result;
		// Because the field starts at 0 and resetFeedback sets it back to 0, a feedback id of 0
		// never vibrates until another id has been seen.
		if (this.lastFeedbackId==userFeedbackId) {
			result = false;
			TafLog.verbose("SmartWayNotification", "vibration was already activated for user feedback "+ userFeedbackId);
		}
		else {
			result = true;
			this.lastFeedbackId=userFeedbackId;
		}
		return result;
	}
	
	private void resetFeedback() {
		// Zero serves as the "no feedback shown" marker that activateFeedbackVibration compares
		// against.
		this.lastFeedbackId=0;
	}
	
	private void showWalkToStop(RouteIterator route) {
		// Ticker and title carry the departure stop's name. The text carries its adjusted time and
		// the segment's display label. The post never vibrates.
		RouteStep segment = route.getCurrentSegment();
		RoutePoint stop = segment.getDeparture();
		String stationName = stop.getName();
		int icon = ResourceDrawable.icon_notification;

		postSimpleNotification(1,
				icon,
				context.getString(StringIds.notification_walk_to_stop_ticker, stationName),
				0L,
				context.getString(StringIds.notification_walk_to_stop_title, stationName),
				context.getString(StringIds.notification_walk_to_stop_text_time_vehicle, timeFormat.format(new Date(stop.getAdjustedTime())), segment.getDisplayLabel()));
	}

	
	/**
	 * Posts fixed texts on id 1 without vibration; the status argument is not read.
	 */
	private void showWalkToDestination(NavigationEvent status) {
		int icon = ResourceDrawable.icon_notification;
		postSimpleNotification(1,
				icon,
				context.getString(StringIds.notification_walk_to_destination_ticker),
				0L,
				context.getString(StringIds.notification_walk_to_destination_title),
				context.getString(StringIds.notification_walk_to_destination_text));
	}
	
	/**
	 * The one id-1 post here whose vibration comes from the caller rather than being fixed to
	 * false.
	 */
	private void showDestinationReached(boolean shouldVibrate) {
		int icon = ResourceDrawable.icon_notification;
		postNotification(1, 
				icon,
				context.getString(StringIds.notification_destination_reached_ticker),
				0L,
				context.getString(StringIds.notification_destination_reached_title),
				context.getString(StringIds.notification_destination_reached_text), null, shouldVibrate);

	}

	private void showBoarding(NavigationEvent status, boolean shouldVibrate) {
	
		RouteIterator iterator = status.getRoute();
        RouteStep segment = iterator.getCurrentSegment();
		RoutePoint nextStop = segment.getDeparture();
		int icon = ResourceDrawable.icon_notification_attention;
		// Ticker and title use getDisplayLabel, while the text pairs the departure time with
		// getLabel.
		String tickerLabel = context.getString(StringIds.notification_boarding_ticker_vehicle, segment.getDisplayLabel()),
			   titleText = context.getString(StringIds.notification_boarding_title_vehicle, segment.getDisplayLabel()),
			   text = context.getString(StringIds.notification_boarding_text_time_direction,
					   timeFormat.format(new Date(nextStop.getAdjustedTime())), segment.getLabel());
		
		// Posted on id 1 with the attention icon and a zero timestamp.
		postNotification(1, icon, tickerLabel, 0, titleText, text, null, shouldVibrate);
	}


	/**
	 * Station status is the transfer layout with the plain icon and no vibration.
	 */
	private void showStationStatus(NavigationEvent status) {
		showTransferNotification(status, false, ResourceDrawable.icon_notification);
	}
	
	private void showTransferNotification(NavigationEvent status, boolean shouldVibrate, int icon) {
		// The stop shown is the leg's start, and the next segment is read from the leg's iterator.
		RouteLeg legInfo = status.getRouteData();
		RouteIterator route = legInfo.getSegment();
		RoutePoint stop = legInfo.getStart();
		String tickerLabel, titleLabel;
        RouteStep nextSegment = route.getNextSegment();
        // A leg counts as the final disembark only when it is the last leg and is not followed by
        // a walk that stays at the same stop.
        boolean nextSegmentIsWalkToSameStop = nextSegment != null && nextSegment.isSameStopWalk();
        boolean isDisembarking = legInfo.isLast() && !nextSegmentIsWalkToSameStop;

	    // Index 0 uses "next stop" wording. Otherwise the remaining milliseconds become minutes
	    // rounded half up. For example, 150000 ms gives (150 + 30) / 60 = 3, and 89000 ms gives
	    // (89 + 30) / 60 = 1.
	    if (legInfo.getIndex()==0) {
	    	// next stop
	    	if (isDisembarking) {
	        	tickerLabel = context.getString(StringIds.notification_disembark_ticker_next_stop);
	        	titleLabel = context.getString(StringIds.notification_disembark_title_next_stop);
	    	}
	    	else {
	        	tickerLabel = context.getString(StringIds.notification_transfer_ticker_next_stop);
	        	titleLabel = context.getString(StringIds.notification_transfer_title_next_stop);
	    	}
	    }
	    else {
	    	// stop in x minutes
	    	long minutes = (status.getDuration()/1000 + 30) / 60;
	    	if (isDisembarking) {
		        	tickerLabel = context.getString(StringIds.notification_disembark_ticker_minutes, minutes);
		        	titleLabel = context.getString(StringIds.notification_disembark_title_minutes, minutes);
		    	}
		    	else {
		        	tickerLabel = context.getString(StringIds.notification_transfer_ticker_minutes, minutes);
		        	titleLabel = context.getString(StringIds.notification_transfer_title_minutes, minutes);
		    	}
	    }
	    
		String text;
        if (stop!=null) {
        	// A stop without a time passes an empty string into the format, so only the name is
        	// filled in.
        	String arrivalTime = stop.hasTime() ? timeFormat.format(new Date(stop.getAdjustedTime())) : "";
	    	if (isDisembarking) {
		    	text = context.getString(StringIds.notification_disembark_text_time_stop, arrivalTime, stop.getName());
	    	}
	    	else {
	    		text = context.getString(StringIds.notification_transfer_text_time_stop, arrivalTime, stop.getName());
	    	}
        }
        else {
			// Even with no stop, the notification is still posted, with an empty text.
			TafLog.error("SmartWayNotification", "showTransferNotification: arrival stop is not available!");
	    	text = "";
		}
		postNotification(1, icon, tickerLabel, 0, titleLabel, text, null, shouldVibrate);
	}
	
	/**
	 * Same disembark-or-transfer choice as showTransferNotification, but with "now" wording, no
	 * minutes and always the attention icon.
	 */
	private void showTransferNowNotification(NavigationEvent status, boolean shouldVibrate) {
		RouteLeg legInfo = status.getRouteData();
		RouteIterator route = legInfo.getSegment();
		RoutePoint stop = legInfo.getStart();
		String tickerLabel, titleLabel;
        RouteStep nextSegment = route.getNextSegment();
        boolean nextSegmentIsWalkToSameStop = nextSegment != null && nextSegment.isSameStopWalk();				
		boolean isDisembarking = legInfo.isLast() && !nextSegmentIsWalkToSameStop;

		int icon = ResourceDrawable.icon_notification_attention;
		if (isDisembarking) {
	        tickerLabel = context.getString(StringIds.notification_disembark_ticker_now);
	        titleLabel = context.getString(StringIds.notification_disembark_title_now);
	    }
	    else {
	        tickerLabel = context.getString(StringIds.notification_transfer_ticker_now);
	        titleLabel = context.getString(StringIds.notification_transfer_title_now);
    	}
 	
		String text;
	    if (stop!=null) {
        	String arrivalTime = stop.hasTime() ? timeFormat.format(new Date(stop.getAdjustedTime())) : "";
	    	if (isDisembarking) {
		    	text = context.getString(StringIds.notification_disembark_text_time_stop, arrivalTime, stop.getName());
	    	}
	    	else {
	    		text = context.getString(StringIds.notification_transfer_text_time_stop, arrivalTime, stop.getName());
	    	}
	    }
	    else {
			TafLog.error("SmartWayNotification", "showTransferNowNotification: arrival stop is not available!");
			text = "";
		}
		postNotification(1, icon, tickerLabel, 0, titleLabel, text, null, shouldVibrate);
	}
	

	
	
	/**
	 * The builder sets only the icon, ticker and timestamp. Title and text go into the built
	 * notification's extras afterwards.
	 */
	private void postNotification(int notificationId, int icon, CharSequence tickerText, long when,
									CharSequence contentTitle, CharSequence contentText, Intent intent, boolean vibrate) {
		// Set the icon, scrolling text and activity.
		Notification notification = new Notification.Builder(context, CHANNEL_ID).setSmallIcon(icon)
				.setTicker(tickerText).setWhen(when).build();

		// Plain assignment replaces any flags the builder set. The notification cannot be swiped
		// away and disappears only through a cancel call.
		notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;

		if (vibrate) {
			TafLog.verbose("SmartWayNotification", "enable vibration");
			notification.defaults|= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
		}

		// If the proxy class cannot be loaded, nothing is posted. The vibration branch below still
		// runs, so the screen wakes and speech may play anyway.
		try {
			PendingIntent contentIntent = createPendingIntent(intent);
			notification.contentIntent = contentIntent;
			notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
			notification.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);
			notificationManager.notify(notificationId, notification);
		} catch (ClassNotFoundException e) {
			TafLog.error("SmartWayNotification", "Failed to show notification", e);
		}
		
		// Acquiring with a 10000 ms timeout and releasing at once relies on ACQUIRE_CAUSES_WAKEUP
		// to switch the screen on during acquire().
		if (vibrate) {
			// wake the device
			wakeLock.acquire(10000);
			wakeLock.release();

			// optional: use Text To Speech
			if (speechEnabled) {
				// QUEUE_ADD appends behind anything already queued, so the ticker is spoken before
				// the content text. Empty or null parts are skipped.
				if (!TextUtils.isEmpty(tickerText)) tts.speak(tickerText.toString(), TextToSpeech.QUEUE_ADD, null);
				if (!TextUtils.isEmpty(contentText)) tts.speak(contentText.toString(), TextToSpeech.QUEUE_ADD, null);				
			}
		}
		
		
		// Logged whether or not the post succeeded.
		TafLog.verbose("SmartWayNotification", "Status Bar: Ticker = " + tickerText);
		TafLog.verbose("SmartWayNotification", "Status Bar: Title  = " + contentTitle);
		TafLog.verbose("SmartWayNotification", "Status Bar: Text   = " + contentText);
	}
	
	/**
	 * Show a notification in the notification bar
	 */
	private void postSimpleNotification(int notificationId, int icon, CharSequence tickerText, long when,
								  CharSequence contentTitle, CharSequence contentText) {
		// Never vibrates and passes no intent, so tapping opens the generic proxy intent.
		postNotification(notificationId, icon, tickerText, when, contentTitle, contentText, null, false);
	}

	
	/*
	 * Creates a PendingIntent with a special proxy Activity for the notification.
	 */
	private PendingIntent createPendingIntent(Intent intent) throws ClassNotFoundException {
		// Without a caller intent, a fresh proxy intent without extras is built, and its
		// ClassNotFoundException propagates to postNotification.
		if (intent==null) {
			// No content-specific Intent provided, create a generic Intent.
			intent = createProxyIntent();
		}
		// Request code is 0 and the intent immutable. Each PendingIntent still differs because
		// createProxyIntent gives every intent its own action, so extras are not taken from an
		// earlier one.
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}
	
    /**
     * Also called directly by the posting methods that add extras before passing the intent on.
     * Loading the class by name throws ClassNotFoundException when it is absent.
     */
    Intent createProxyIntent() throws ClassNotFoundException {
		Class<?> clazz = Class.forName("de.tormetra.navigation.ui.NotificationProxy");
		Intent intent = new Intent(context, clazz);
		
	    // With CLEAR_TOP and SINGLE_TOP, an existing proxy instance is brought forward and
	    // receives the intent instead of a new instance being stacked.
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    // NO_HISTORY keeps the proxy activity out of the back stack once the user leaves it.
	    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		// The action is the current time in milliseconds as a decimal string.
		intent.setAction(Long.toString(System.currentTimeMillis()));
		
		return intent;
	}

}
