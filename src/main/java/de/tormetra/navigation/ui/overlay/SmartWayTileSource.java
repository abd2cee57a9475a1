package de.tormetra.navigation.ui.overlay;

public class SmartWayTileSource extends org.osmdroid.tileprovider.tilesource.XYTileSource {

    public SmartWayTileSource() {
        // The setting navigation.tiles.smartway can point the base URL at another server.
        super("Smart-Way", null, 0, 18, 256, ".png",
                System.getProperty("navigation.tiles.smartway", "http://203.0.113.11/~tiles/Tiles/"));
    }

    @Override
    public String getTileURLString(final org.osmdroid.tileprovider.MapTile tile) {
        final int zoom = tile.getZoomLevel();
        final int y = tile.getY();
        // The tile's y goes last, after the zoom and x, followed by the suffix.
        return this.getBaseUrl() + zoom + "/" + tile.getX() + "/" + y + this.mImageFilenameEnding;

    }

}
