package de.tormetra.navigation.ui.overlay;

public class IviTileSource extends org.osmdroid.tileprovider.tilesource.XYTileSource {

    public IviTileSource() {
        // Zoom levels 0 to 18, with 256-pixel PNG tiles under the base URL, which the setting
        // navigation.tiles.ivi can point at another server.
        super("IVI", null, 0, 18, 256, ".png", System.getProperty("navigation.tiles.ivi", "http://203.0.113.10/tiles/"));
    }

}
