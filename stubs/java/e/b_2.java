// Stand-in over the real SMC runtime (net.sf.smc:library, statemap.State) under the shrunk name the callers use.
package e;

import statemap.State;

/**
 * A state of the navigation state machine: a name and an id, kept by statemap.State.
 */
public abstract class b_2 extends State {
	private static final long serialVersionUID = 1L;

	protected b_2(String name, int id) {
		super(name, id);
	}

	/** The state's name. */
	public String a() {
		return getName();
	}
}
