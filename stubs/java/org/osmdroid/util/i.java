// Thin stand-in for osmdroid's shrunk NetworkLocationIgnorer (org.osmdroid.util.NetworkLocationIgnorer).
package org.osmdroid.util;

public class i extends NetworkLocationIgnorer {
	/** shouldIgnore */
	public boolean a(final String pProvider, final long pTime) {
		return shouldIgnore(pProvider, pTime);
	}
}
