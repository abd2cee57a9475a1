package de.tormetra.navigation;

/**
 * Keep information about a user's transport mode.
 *
 */
public class SpeedModeTracker {

	private double speed;

	private MovementMode mode;

	/**
	 * Create a new object containing the provided speed and its mode.
	 * @param speed the speed
	 */
	public SpeedModeTracker( double speed ){
		setSpeed(speed );
	}

	/**
	 * Get the last speed provided
	 * @return double speed
	 */
	public final double getSpeed() {
		return speed;
	}

	/**
	 * Get the mode for the current speed.
	 * @return MovementMode
	 */
	public final MovementMode getMode() {
		return mode;
	}


	/**
	 * This sets the speed for this class and will also calculate its mode.
	 * @param speed the speed
	 */
	public void setSpeed( double speed ) {
		this.speed = speed;
		mode = modeForSpeed( speed );
	}

	/**
	 * Check if the given speed falls into the same mode as the current speed.
	 * @see MovementMode
	 * @param speed the speed to check
	 * @return true if is of same mode, otherwise false
	 */
	public boolean matchesMode( double speed ){
		// Compares against the mode of the last stored speed. The stored speed is not changed.
		return modeForSpeed( speed ).equals( mode );
	}

	/**
	 * Computes the mode of the given speed: the first mode, in declaration order,
	 * whose threshold the speed reaches.
	 * @param speed the speed
	 * @return MovementMode object holding the matched mode
	 */
	public static final MovementMode modeForSpeed( double speed ){
		// Relies on MovementMode being declared in falling threshold order, so the first match is
		// the highest threshold reached. Example: 3.0 fails DRIVE (4) and matches
		// RUN_OR_SLOW_DRIVE (2). Negative speeds and NaN match nothing and fall back to NO_MOVE.
		for( MovementMode mode : MovementMode.values() ){
			if( speed >= mode.threshold )
				return mode;
		}
		return MovementMode.NO_MOVE;
	}
}
