// Thin stand-in for the shrunk crash reporter: ACRA's ErrorReporter (org.acra.ErrorReporter).
package org.a;

import org.acra.ErrorReporter;

public final class k {
	private static final k INSTANCE = new k();

	private k() {
	}

	/** getInstance */
	public static k b() {
		return INSTANCE;
	}

	/** handleException */
	public void b(final Throwable e) {
		ErrorReporter.getInstance().handleException(e);
	}
}
