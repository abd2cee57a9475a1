// Thin stand-in for osmdroid's shrunk ResourceProxy.string keys; each maps by name to the real key.
package org.osmdroid;

public enum f {
	unknown;

	ResourceProxy.string real() {
		return ResourceProxy.string.valueOf(name());
	}
}
