// Thin stand-in for osmdroid's shrunk ResourceProxy.bitmap keys; each maps by name to the real key.
package org.osmdroid;

public enum e_2 {
	direction_arrow, marker_default, marker_default_focused_base, person;

	ResourceProxy.bitmap real() {
		return ResourceProxy.bitmap.valueOf(name());
	}
}
