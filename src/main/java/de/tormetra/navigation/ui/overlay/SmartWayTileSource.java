package de.tormetra.navigation.ui.overlay;

public class SmartWayTileSource extends org.osmdroid.c.c.h {

    public SmartWayTileSource() {
        // The setting navigation.tiles.smartway can point the base URL at another server.
        super("Smart-Way", null, 0, 18, 256, ".png",
                System.getProperty("navigation.tiles.smartway", "http://203.0.113.11/~tiles/Tiles/"));
    }

    @Override
    public String a(final org.osmdroid.c.e_2 tile) {
        final int zoom = tile.a();
        final int x = tile.c();
        // The tile's c() value goes last, after the zoom and b(), followed by the suffix.
        return this.g() + zoom + "/" + tile.b() + "/" + x + this.b;

    }

}
