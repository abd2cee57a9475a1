package de.tormetra.navigation.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import de.tormetra.navigation.SpeedModeTracker;
import de.tormetra.navigation.ftp.NavigationLogger;
import de.tormetra.tafdroid.StubUtil;
import de.tormetra.tafdroid.TafLog;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Filter gps locations from a LocationSource
 *
 */
public class LocationFilter implements LocationListener {

	/**
	 * Only gates the verbose filter-trace logging. No code in this class ever changes it.
	 */
	private boolean debugEnabled = false;
	
	/**
	 * listeners for location, time and speed updates
	 */
	private ArrayList listeners = new ArrayList();
	
	/**
	 * LocationProxy instance for an active gps connection
	 */
	private LocationProxy proxy = null;
	
	/**
	 * last location from gps signal (maybe filtered)
	 */
	private Location lastReceived = null; 
	
	/**
	 * timestamp of last accepted location (for timeout)
	 */
	private long lastAcceptedTime = 0;
	
	/**
	 * last accepted location
	 */
	private Location lastAccepted = null;
	
	///////////////////////////////////
	// CONFIGURATION OPTIONS:
	// (actually constants)
	///////////////////////////////////
	
	/**
	 * Filter option: Ignore all new locations with a good
	 * accuracy within a radius around the last accepted location 
	 * Minimum movement distance for filter option minMovement.
	 * (station position of the car on the map)
	 **/
	private final double minMoveDistance = 5D;
	
	/**
	 * Filter option: Ignore all non-optimum locations within a radius
	 * around the current location.
	 */
	private final double accuracyRatio = 0.5;

	/**
	 * accuracy limit in meters of a "good" location (optimum accuracy)
	 */
	private final double goodAccuracy = 15D;
	
	/**
	 * accuracy limit in meters of a "fair" location
	 */
	private final double fairAccuracy = 50D;
	
	/**
	 * deadline after which the first location must arrive (ms)
	 * after {@link #start()} was called
	 */
	private final long initialFixTimeout = 120000;
	
	/**
	 * deadline. If the best location without fix is older than this
	 * millisceonds, it will be used anyway
	 */
	private final long staleTimeout = 20000;

	/**
	 * time in ms. Ignore filter if current and last location 
	 * have more than this time interval
	 */
	private final long ignoreAgeMillis = 10 * 1000;
	
	/**
	 * time without location update before signal lost is fired.
	 */
	private final long gapTimeout = 10000;

	/**
	 * Filter option: number of times an initial location without good
	 * accuracy must repeat before it is accepted.
	 */
	private final int maxRepeatCount = 5;
	
	/**
	 * interval to check if location provider has timed out
	 */
	private final long restartTimeout = 20000;
	
	/**
	 * maximum difference between speed form GPS and calculated speed in m/s which should be accepted 
	 */
	private final double speedTolerance = 2.0;
	/**
	 * minimum speed in m/s which is accepted. Lower values are set to 0 (motorcycle rides into wrong direction)
	 */
	private final double minSpeed = 0.01;
	/**
	 * maximum time interval in seconds between two positions to calculate the speed
	 */
	private final double speedIntervalMax = 5;
	/**
	 * minimum time interval in seconds between two positions to calculate the speed
	 */
	private final double speedIntervalMin = 3;
	/**
	 * minimum ratio between GPS speed and calculated speed
	 */
	private final double speedRatioLimit = 0.33;
	
	/**
	 * maximum difference between speed form GPS and calculated speed in m/s which should be accepted 
	 */
	private final double speedTolerance2 = 2.0;
	
	//////////////////////////////////////
	// INTERNAL STATE
	//////////////////////////////////////

	/**
	 * LocationSource fired signal lost event. 
	 * The next value is assumed to be the first location after this
	 * event. When this value is still true, the location is filtered
	 * by better accuracy rules.
	 */
	private boolean lostSignal = false;
	
	/**
	 * the accuracy of most accurated location since reset
	 */
	private double minAccuracy = 0D;

	/**
	 * distance from lastReceived to current location. 
	 */
	private double lastDistance = 0D;

	/**
	 * last received location was seen this number of times. 
	 */
	private int repeatCount = 0;
	
	/**
	 * Holds the last speed sent to listeners. updateSpeed compares each new value against it
	 * before notifying.
	 */
	private SpeedModeTracker speedFilter = new SpeedModeTracker(0) ;
	
	/**
	 * reference location for the speed calculation
	 */
	private Location speedLocation = null;

	/**
	 * May be used to delay handling of timeouts
	 */
	Handler handler = new Handler();
	
	/**
	 * initial timeout
	 */
	private long initialDeadline = 0L;
	
	/**
	 * deadline for gap between locations
	 */
	private long lostSignalDeadline = 0L;
	
	/**
	 * periodic timeout check
	 */
	private Runnable timerTask;

	private final LocationManager locationManager;
	
		
	/**
	 * Create an empty LocationSource
	 */
	public LocationFilter(LocationManager locationManager) {
		// The timer keeps a reference to this filter and calls checkTimeouts each time it runs.
		this.timerTask = new LocationTimer(this);
		this.locationManager = locationManager;
	}
	
	/**
	 * add a new listener for location updates
	 * @param listener new LocationFilterListener 
	 */
	public void addListener(LocationFilterListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * enable location updates from gps receiver
	 */
	public synchronized void start() {
		// The initial-fix deadline is set only when a new proxy is created, so calling start again
		// while running does not move it.
		if(proxy == null) {
			TafLog.info("LOC", "Enable LocationListener");
			proxy = new LocationProxy(locationManager);
			initialDeadline = System.currentTimeMillis() + initialFixTimeout;
		}
		// Called even when the proxy already exists, so the proxy can switch between the SIMGPS
		// mock and the real providers.
		proxy.start(this, 0, 0);
		
		// Removing first keeps a single timer chain. Posting twice would run checkTimeouts twice
		// per period.
		handler.removeCallbacks(timerTask);
		handler.postDelayed(timerTask, ignoreAgeMillis);
	}
	
	/**
	 * disable location updates from gps receiver
	 */
	public synchronized void stop() {
		if(proxy != null) {
			TafLog.info("LOC", "Disable LocationListener");
			handler.removeCallbacks(timerTask);

			proxy.stop();
			// Clearing the proxy makes the next start create a new one and set a new initial
			// deadline.
			proxy = null;
		}
	}
	

	/**
	 * Handles one location from a caller. Updates are stopped and not restarted here, so the
	 * caller must call start again. A location with accuracy 0 is treated as a no-fix marker, not
	 * a position, and the result is then always true.
	 */
	public boolean processLocation(Location location) {
		boolean accepted = true;
			
		stop(); // pause until handled
		// stop removes the timer only when a proxy exists, so it is removed here as well.
		handler.removeCallbacks(timerTask);
		
		if(location.getAccuracy() == 0) {
			// tell UI that we have lost signal. we may assume that there will
			// no fix, so set a deadline after that we will accept any location.
			
			if(!acceptStaleLocation()) {
				TafLog.warn("LOC", "Lost gps signal");
				lostSignal = true;
				notifyTime(location.getTime());
			}
			
		} else {

			// Only locations with a nonzero accuracy reach the filter chain from here.
			accepted = filterLocation(location);
		}

		return accepted;
	}
	
	
	/**
	 * filter a received location and pass it to the listeners
	 * @param location next location
	 * @return whether location is accepted by filter
	 */
	private boolean filterLocation(Location location) {
		boolean result = false;

		// log the location
		NavigationLogger.logLocation(location);

		final boolean hasAccuracy = location.hasAccuracy(); 
				
		// ignore network location
		if (location.getProvider().equals(LocationManager.NETWORK_PROVIDER)) {
			TafLog.info("LOC", "ingore network location");
		} else {
			
			// Stable means an accuracy under 200 m. It decides whether the lost-signal clock is
			// reset, not whether the location is accepted.
			final boolean stable = location.hasAccuracy() && location.getAccuracy() < 200.0; 

			boolean filtered; 
			// The chain runs under the lock. Storing and notifying in acceptLocation happen after
			// the lock is released.
			synchronized(this) {
				// Branch order matters. filterRecovery, filterNearby and filterBadAccuracy
				// dereference lastAccepted, so they must stay behind this null check.
				if (lastAccepted == null) {
					// NO FIX YET
					
					// a first fix with good accuracy is accepted at once.
					// Sometimes, the first location has a bad accuracy and the confidence,
					// it will not change. So we accept such a location, if the
					// position and the accuracy stay the same for maxRepeatCount
					// times.
					
					filtered = filterInitial(location);
					
					// Clearing lostSignal on the first fix keeps the next location out of
					// filterRecovery.
					if(!filtered) {
						lostSignal = false;
					}
					
					
				} else if (lostSignal) {
					// regained signal.
					
					filtered = filterRecovery(location);
					
				} else if (hasAccuracy && location.getAccuracy() < goodAccuracy) {
					// good accuracy: accept if moved away from last accepted location
					filtered = filterNearby(location);
					
				} else if (hasAccuracy) {
					// take ratio between accuracy and distance in account

					// filter the location, if it seems to be badly accurated 

					filtered = filterBadAccuracy(location);
					
				} else {
					filtered = filterUnconditional(location);
				}
				
				
				// A filtered location under 50 m accuracy is accepted anyway once 10 s of location
				// time has passed since the last accepted one. Example: last accepted at 100000
				// ms, this one at 110000 ms with 30 m accuracy, so it is accepted.
				if(lastAccepted != null && filtered && location.hasAccuracy() && location.getAccuracy() < fairAccuracy) {
					// Ignore the filter, if the new location has not the optimum
					// accuracy, but the time from the last accepted
					// location to this location is too big.
					
					final long lastAcceptToThisLocation = location.getTime() - lastAccepted.getTime();
					if(lastAcceptToThisLocation >= ignoreAgeMillis) {
						// Ignore the filter, because no optimum accuracy was achieved for some time
						// Accept a non-optimum location.
						
						if(debugEnabled) {
							TafLog.verbose("LOC", "Ignore filter: age of current location: " + lastAcceptToThisLocation / 1000 + " seconds");
							TafLog.verbose("LOC", "               accuracy is " + location.getAccuracy());
						}
						
						filtered = false;
					}
				}

				// Must run before acceptLocation replaces lastReceived. filterInitial compares the
				// next step against this distance.
				if (lastReceived != null) {
					// save the distance to last received location
					lastDistance = location.distanceTo(lastReceived);
				}
				
				if(location.hasAccuracy() && location.getAccuracy() < minAccuracy) {
					minAccuracy = location.getAccuracy();
				}
			}

			// store the location and notify listeners
			acceptLocation(location, filtered, stable);

			if (!filtered) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * lastReceived is replaced last, because updateSpeed and the forced-notify check still need
	 * the previous one. Filtered locations still reach listeners, with filtered set to true.
	 */
	protected void acceptLocation(Location location, boolean filtered, boolean stable) {
		// store the filtered location 
		if (!filtered) {
			if(debugEnabled) {
				TafLog.verbose("LOC", "Location accepted");
			}
			this.lastAccepted = location;
		}
		
		notifyLocation(location, filtered, stable);

		// manage speed
		final boolean forceUpdateListeners = lastReceived == null;
		updateSpeed(location, forceUpdateListeners);
		
		// Unstable locations do not count as signal, except the first one, which starts the
		// lost-signal clock.
		if (stable || lastReceived == null) {
			lastAcceptedTime = location.getTime();
			
			// reset the deadline for the lost signal detection
			lostSignalDeadline = gapTimeout * 2;
		}
		
		this.lastReceived = location;
	}
	
	/**
	 * check if the speed is beyond allowed limits and set it to constant 0 to prevent vibration of the speed value
	 * 
	 * @param curr
	 * @param forceUpdateListeners
	 */
	private void updateSpeed(Location curr, boolean forceUpdateListeners) {
		
		double speed = -1;
		
		
		
		if(isSpeedPlausible(curr, lastReceived)) {
			// use speed from GPS interface. it is more accurate
			// and more responsive than the calculated speed.
			speed = curr.getSpeed();
			speedLocation  = curr;
		} else {
			
			if(speedLocation == null) {
				TafLog.verbose("LOC", "speedLocation is not set");
				speedLocation = curr;
			} else {
				// Interval in seconds, from location times. Example: 2500 ms gives 2.5 s.
				double interval = (double)(curr.getTime() - speedLocation.getTime()) / 1000;

				// After more than 5 s the reference point restarts at this location, and no speed
				// is derived.
				if(interval > speedIntervalMax) {
					TafLog.verbose("LOC", "exceeded speedMaxTimeInterval");

					speedLocation = curr;
				} else if(interval > speedIntervalMin) {
					TafLog.verbose("LOC", "calculate average speed");

					// calculate average speed
					speed = curr.distanceTo(speedLocation) / interval;
					TafLog.verbose("LOC", "average speed: " + speed + " m/s = " + speed * 3.6 + "km/h"); 
					speedLocation = curr;
				}
			
			}
			
		}
		
		if(speed >= 0) {
			// Speeds below 0.01 m/s snap to 0, so a standing vehicle shows no jitter.
			if(speed < minSpeed) {
				speed = 0.00;
			}
			
			// Listeners are told only on a big change: more than double, less than half, or a
			// different speed mode. Example: last 10 m/s, new 4 m/s notifies. New 12 m/s notifies
			// only if the mode changes.
			if(forceUpdateListeners ||
					speed > speedFilter.getSpeed() * 2 ||
					speed < speedFilter.getSpeed()/2 ||
					!speedFilter.matchesMode(speed)) {
				speedFilter.setSpeed(speed);
				notifySpeed(speedFilter);
			}
		}
	}
	
	

	/**
	 * With the mock provider active, the GPS speed is always trusted. It is called with
	 * lastReceived as the previous position. If both times are equal, the calculated speed is
	 * infinite or NaN, and speedsMatch rejects it.
	 */
	private boolean isSpeedPlausible(Location gpsPosition, Location lastAcceptedPosition) {
		boolean result = true;
		
		if(proxy == null || !proxy.isMockActive()) {
			if(!gpsPosition.hasSpeed() || lastAcceptedPosition == null) {
				return false;
			}
			
			double gpsSpeed = gpsPosition.getSpeed();
			double calculatedSpeed = gpsPosition.distanceTo(lastAcceptedPosition) / 
				((double)(gpsPosition.getTime() - lastAcceptedPosition.getTime()) / 1000);
			
			
			
			result = speedsMatch(gpsSpeed, calculatedSpeed);

			if(!result) {
				TafLog.verbose("LOC", "discard speed: " + gpsSpeed + ", calculated speed: " + calculatedSpeed);
			}
		
		}
		
		return result;
	}

	/**
	 * Matches if either speed is at most 3 m/s (the value of speedIntervalMin) and they differ by
	 * at most 2 m/s. Failing that, the smaller speed must be more than a third of the larger.
	 * Example: 10 and 4 m/s give a ratio of 0.4, which matches. 10 and 3 m/s give 0.3, which does
	 * not.
	 */
	private boolean speedsMatch(double gpsSpeed, double calculatedSpeed) {
		boolean result = false;
		
		// check 1: low speed and small absolute difference
		if((gpsSpeed <= speedIntervalMin || calculatedSpeed <= speedIntervalMin) && 
				Math.abs(gpsSpeed - calculatedSpeed) <= speedTolerance2) {
			result = true;
		}
		
		if(!result) {
			// check 2: ratio between the speeds
			if(gpsSpeed != calculatedSpeed) {
				double ratio;
				if(gpsSpeed > calculatedSpeed) {
					ratio = calculatedSpeed / gpsSpeed;
				} else {
					ratio = gpsSpeed / calculatedSpeed;
				}
				
				result = ratio > speedRatioLimit;
			}
		}
		
		return result;
	}

	/**
	 * Reset the last known locations
	 */
	public synchronized void reset() {
		this.lastReceived = null;

		this.lastAcceptedTime = 0;
		this.lastAccepted = null;
		this.lostSignal = false;
		this.lostSignalDeadline = 0;
		this.minAccuracy = 0D;
		this.lastDistance = 0D;
		this.repeatCount = 0;
		this.speedFilter.setSpeed(0);
		this.speedLocation = null;
	}
	

	/**
	 * Filter applied to the first locations received from a source.
	 * 
	 * @return the location was rejected
	 */
	private boolean filterInitial(Location location) {
		boolean filtered = false;

		if (location.hasAccuracy() && location.getAccuracy() < goodAccuracy) {
			// don't wait on second fix when we already have a good position on first try.

		} else {

			if(lastReceived != null) {
				if(location.hasAccuracy() && lastReceived.hasAccuracy()) {
					if(location.getAccuracy() <= lastReceived.getAccuracy()) {
						// accept location after maxRepeatCount times same or better accuracy
						++repeatCount;
					} else {
						repeatCount = 0;
					}
				} else {
					if (location.distanceTo(lastReceived) <= lastDistance) {
						// accept location after maxRepeatCount times same position or closer
						++repeatCount;
					} else {
						repeatCount = 0;
					}
				}
			
				// Example: the fifth consecutive repeat brings repeatCount to 5, and the location
				// passes.
				if (repeatCount < maxRepeatCount) {
					filtered = true;
				}
				
			} else {
				// first location received
				
				filtered = true;
			}

		}

		// Dropping the reference keeps an average speed from spanning rejected locations.
		if (filtered) {
			// delete old speed locations
			speedLocation = null;
		}
		
		if (filtered && debugEnabled) {
			TafLog.verbose("LOC", "Location filtered by: " + StubUtil.currentMethodName());
		}
			

		return filtered;
	}
	
	/**
	 * Filter to validate a new fix after one or more missing fixes (out of coverage, interference)
	 * 
	 * @return the location was rejected
	 */
	private boolean filterRecovery(Location location) {
		boolean filtered = true;

		if (location.hasAccuracy()) {
			double accuracy = location.getAccuracy();
			
			if (accuracy < goodAccuracy) {
				// don't wait on second fix when we already have a good position on first try. 
				filtered = false;
				
			} else if(location.distanceTo(lastAccepted) > accuracy) {
				// location is farther from last accepted location than its accuracy
				filtered = false;
			}
		} else {
			filtered = false;
		}
		
		if (filtered) {
			// delete old speed locations
			speedLocation = null;
		} else {
			// don't filter next locations
			lostSignal = false;
		}
				
		// common handling
		
		if (filtered && debugEnabled) {
			TafLog.verbose("LOC", "Location filtered by: " + StubUtil.currentMethodName());
		}
		
		return filtered;
	}
	
	/**
	 * Filter to validate locations near last accepted locations
	 * 
	 * @return the location was rejected
	 */
	private boolean filterNearby(Location location) {
		boolean filtered = true;

		if (location.distanceTo(lastAccepted) >= minMoveDistance) {
			// location has min move distance from last position.
			filtered = false;
		}
		
		
		if(filtered && debugEnabled) {
			TafLog.verbose("LOC", "Location filtered by: " + StubUtil.currentMethodName());
		}		
		
		return filtered;
	}
	
	/**
	 * Filter for locations without good accuracy
	 * 
	 * @return the location was rejected
	 */
	private boolean filterBadAccuracy(Location location) {
		boolean filtered = false;
		
		double accuracy = location.getAccuracy();
		TafLog.verbose("LOC", "handleBadAccuracy: Accuracy is " + accuracy);
		
		if(accuracy > lastReceived.getAccuracy()) {
			// the new location has worse accuracy than the last location
			// => ignore it
			filtered = true;
		} else {
			double distance = location.distanceTo(lastAccepted);
			
			// filter, if the distance between the new location and the last
			// accepted position is not greater than the current accuracy
			// and, when the last accepted position has an accuracy, not greater
			// than half of the current accuracy
			
			if (!(distance > location.getAccuracy()) &&
					(!lastAccepted.hasAccuracy() || !(distance > accuracy * accuracyRatio))) {
				filtered = true;
			}
		}
		
		
		if(filtered && debugEnabled) {
			TafLog.verbose("LOC", "Location filtered by: " + StubUtil.currentMethodName());
		}		
		
		return filtered;
	}
	
	/**
	 * Locations without accuracy are always rejected once a fix exists. Listeners still get them,
	 * marked as filtered.
	 */
	private boolean filterUnconditional(Location location) {
		
		
		if(debugEnabled) {
			TafLog.verbose("LOC", "Location filtered by: " + StubUtil.currentMethodName());
		}		
		
		speedLocation = null;

		return true;
	}
	
	/**
	 * Called from time to time
	 * <ul>
	 * <li>assume gps signal is lost if there is no
	 * more position than the lost signal deadline</li>
	 * <li>if there is still no position than 120
	 * seconds after LocationSource was started, print a big warning.</li>
	 * <li>if there is still no accepted location, accept the last received one
	 * after {@link #staleTimeout} milliseconds</li>
	 * </ul>
	 * 
	 */
	final void checkTimeouts() {
		long now; 
		
		synchronized(this) {
			now = System.currentTimeMillis();

			// ensure initial location is received within a couple of time
			long age = now - lastAcceptedTime;
			if(lastReceived == null) {
				if(age > initialDeadline) {
					TafLog.warn("LOC", "No location info after 120 seconds!");
					
					// increment deadline
					initialDeadline += restartTimeout;
				} else {
					now = 0;
				}
	
			// if we have a not accepted location than it will be accepted if it is not too old
			// assume signal lost, if age > lostSignalDeadline ms
			} else if(!acceptStaleLocation() && age > lostSignalDeadline) {
				
				TafLog.warn("LOC", "Lost gps signal");
				lostSignal = true;
				
				if(lastReceived == null) {
					TafLog.verbose("LOC", "No locationLost event because there is no received location");
					now = 0;
					
				} else if(proxy != null && proxy.isMockActive()) {
					// delayed handling does not work with non realtime mock location provider
					// because they send updates too fast and to many in a small period of time.
					TafLog.verbose("LOC", "Non realtime mock location detected. Turn off lost signal timer.");

					handler.removeCallbacks(timerTask);
					now = 0;
				}

				// increment deadline
				lostSignalDeadline += restartTimeout;
			} else {
				now = 0;
			}
			
		}
		
		if(now != 0) {
			notifyTime(now);
		}
	}

	/**
	 * accept a stale location. 
	 * This function relies on position and accuracy already filtered 
	 * by {@link #filterLocation(Location)}.
	 * 
	 * @return whether the accepted location is stable
	 */
	private boolean acceptStaleLocation() {
		boolean stable = false;
		
		long age = System.currentTimeMillis() - lastAcceptedTime;
		if(lastAccepted == null && lastReceived != null && age > staleTimeout) {
			TafLog.verbose("LOC", "accept already received location after " + age / 1000 + " seconds.");
			
			// Same 200 m stability rule as in filterLocation.
			stable = lastReceived.hasAccuracy() && lastReceived.getAccuracy() < 200.0;
			acceptLocation(lastReceived, false, stable);
		}
		return stable;
	}
	

	//////////////////////////////////////////////////////
	// LISTENER INTERFACE	
	//////////////////////////////////////////////////////

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onLocationChanged(android.location.Location)
	 */
	@Override
	public void onLocationChanged(Location location) {
		filterLocation(location);
	}

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onProviderDisabled(java.lang.String)
	 */
	@Override
	public void onProviderDisabled(String provider) {
		
	}

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onProviderEnabled(java.lang.String)
	 */
	@Override
	public void onProviderEnabled(String provider) {
		
	}

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onStatusChanged(java.lang.String, int, android.os.Bundle)
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extra) {
		
	}
	
	//////////////////////////////////////////////////////
	// LISTENER HANDLING	
	//////////////////////////////////////////////////////
	
	private void notifyTime(long time) {
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			LocationFilterListener listener = (LocationFilterListener)it.next();
			listener.onTime(time);
		}
	}

	/**
	 * inform listeners about last location.
	 * 
	 * @param location
	 * @param filtered
	 * @param stable
	 */
	private void notifyLocation(Location location, boolean filtered, boolean stable) {
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			LocationFilterListener listener = (LocationFilterListener)it.next();
			listener.onLocation(location, filtered, stable);
		}
	}

	private void notifySpeed(SpeedModeTracker speedFilter) {
		// m/s × 3.6 gives km/h. Example: 10 m/s logs 36 km/h.
		TafLog.verbose("LOC", "onSpeedChanged: " + speedFilter.getSpeed() + " m/s = " +
				speedFilter.getMode().toString() + " = " +  speedFilter.getSpeed() * 3.6 + "km/h");

		for (Iterator it = listeners.iterator(); it.hasNext();) {
			LocationFilterListener listener = (LocationFilterListener)it.next();
			listener.onSpeed(speedFilter);
		}
	}
	
}
