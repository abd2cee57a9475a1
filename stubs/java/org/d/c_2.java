// Thin stand-in for the shrunk slf4j LoggerFactory (org.slf4j.LoggerFactory).
package org.d;

import org.slf4j.LoggerFactory;

public final class c_2 {
	private c_2() {
	}

	/** getLogger */
	public static b_2 a(final Class<?> clazz) {
		return new b_2(LoggerFactory.getLogger(clazz));
	}
}
