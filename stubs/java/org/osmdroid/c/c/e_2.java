// Thin stand-in for osmdroid's shrunk ITileSource (org.osmdroid.tileprovider.tilesource.ITileSource).
package org.osmdroid.c.c;

import org.osmdroid.tileprovider.tilesource.ITileSource;

public interface e_2 extends ITileSource {
}
