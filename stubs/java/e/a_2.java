// Stand-in over the real SMC runtime (net.sf.smc:library, statemap.FSMContext) under the shrunk name the callers use.
package e;

import java.io.PrintStream;

import statemap.FSMContext;

/**
 * FSMContext of the navigation state machine. Callers read the current state from b and write the
 * transition name to c directly, and reach the debug flag, the debug stream and the state setters
 * under several names; all of them hand on to one statemap.FSMContext.
 */
public abstract class a_2 {

	/** The current state, null while a transition is running. */
	protected b_2 b;

	/** The name of the transition in progress, "" between transitions. */
	protected String c = "";

	private final FSMContext fsm;

	protected a_2(b_2 initialState) {
		fsm = new FSMContext(initialState) {
			private static final long serialVersionUID = 1L;

			@Override
			public void enterStartState() {
			}
		};
		b = initialState;
	}

	public String getTransition() {
		return c;
	}

	/** Turns the debug output on or off. */
	public void setActive(boolean active) {
		fsm.setDebugFlag(active);
	}

	public boolean getDebugFlag() {
		return fsm.getDebugFlag();
	}

	public boolean isDebugEnabled() {
		return getDebugFlag();
	}

	public PrintStream getDebugStream() {
		return fsm.getDebugStream();
	}

	public PrintStream getOutput() {
		return getDebugStream();
	}

	public PrintStream getLogger() {
		return getDebugStream();
	}

	public PrintStream getPrintStream() {
		return getDebugStream();
	}

	public PrintStream getLogStream() {
		return getDebugStream();
	}

	public PrintStream debugPrinter() {
		return getDebugStream();
	}

	/** Leaves the current state for the duration of a transition's actions. */
	public void clearState() {
		fsm.clearState();
		b = null;
	}

	public void beginTransition() {
		clearState();
	}

	public void enterTransition() {
		clearState();
	}

	public void initLocation() {
		clearState();
	}

	public void setState(b_2 state) {
		fsm.setState(state);
		b = state;
	}

	public void transitionTo(b_2 state) {
		setState(state);
	}
}
