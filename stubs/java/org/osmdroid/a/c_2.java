// Thin stand-in for osmdroid's shrunk IMapView (org.osmdroid.api.IMapView).
package org.osmdroid.a;

import org.osmdroid.api.IMapView;

public interface c_2 extends IMapView {
}
