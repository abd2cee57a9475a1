// Thin stand-in for osmdroid's shrunk ZoomEvent (org.osmdroid.events.ZoomEvent).
package org.osmdroid.b;

import org.osmdroid.events.ZoomEvent;

public class c_2 extends ZoomEvent {
	c_2(final ZoomEvent event) {
		super(event.getSource(), event.getZoomLevel());
	}
}
