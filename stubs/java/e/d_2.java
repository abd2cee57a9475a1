// Stand-in for the real SMC runtime's statemap.TransitionUndefinedException (final there) under the shrunk name the callers use.
package e;

/**
 * Thrown when the current state has no handler for an event.
 */
public class d_2 extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public d_2(String reason) {
		super(reason, new statemap.TransitionUndefinedException(reason));
	}
}
