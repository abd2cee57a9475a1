// Thin stand-in for the shrunk slf4j Logger: hands on to a real org.slf4j.Logger.
package org.d;

import org.slf4j.Logger;

public final class b_2 {
	private final Logger logger;

	b_2(final Logger logger) {
		this.logger = logger;
	}

	/** debug */
	public void a(final String msg) {
		logger.debug(msg);
	}
}
