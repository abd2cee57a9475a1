// Thin stand-in for osmdroid's shrunk MapListener (org.osmdroid.events.MapListener).
package org.osmdroid.b;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;

public interface a_2 extends MapListener {
	/** onZoom */
	boolean a(c_2 event);

	/** onScroll */
	boolean a(b_2 event);

	@Override
	default boolean onScroll(final ScrollEvent event) {
		return a(new b_2(event));
	}

	@Override
	default boolean onZoom(final ZoomEvent event) {
		return a(new c_2(event));
	}
}
