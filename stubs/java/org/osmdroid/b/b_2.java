// Thin stand-in for osmdroid's shrunk ScrollEvent (org.osmdroid.events.ScrollEvent).
package org.osmdroid.b;

import org.osmdroid.events.ScrollEvent;

public class b_2 extends ScrollEvent {
	b_2(final ScrollEvent event) {
		super(event.getSource(), event.getX(), event.getY());
	}
}
