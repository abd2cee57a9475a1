// Stand-in for the real SMC runtime's statemap.StateUndefinedException (final there) under the shrunk name the callers use.
package e;

/**
 * Thrown when an event arrives while no state is set, that is in the middle of a transition.
 */
public class c_2 extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public c_2() {
		super(new statemap.StateUndefinedException());
	}
}
