package de.tormetra.navigation;

/**
 * Possible movement modes of the user.<br>
 * The mode is chosen based on a user's speed.
 *
 */
public enum MovementMode{
	 /** when speed is at least 4 */
	 DRIVE( 4 ),
	 /** when speed is at least 2 and below 4 */
	 RUN_OR_SLOW_DRIVE( 2 ),
	 /** when speed is at least 0.1 and below 2 */
	 WALK(0.1),
	 /** when none of the above match the speed */
	 NO_MOVE(0);

	/**
	 * Keep the constants ordered by falling threshold, because modeForSpeed returns the first one
	 * the speed reaches.
	 */
	double threshold;

	private MovementMode( double threshold ) {
		this.threshold = threshold;
	}
}
