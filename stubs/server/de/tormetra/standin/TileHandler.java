/*
 * Stand-in: the map tile service of the stand-in server (see StandInServer), in place of the tile
 * servers that the navigation map's tile sources name (IviTileSource, SmartWayTileSource) and of
 * osmdroid's default tiles (the other maps), which cannot be had. The app reaches it through the
 * settings navigation.tiles.ivi, navigation.tiles.smartway and navigation.tiles.default (system
 * properties), which registering it points here. Map rendering is
 * not rebuilt: every tile is one plain image.
 */
package de.tormetra.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * GET /tiles/{zoom}/{x}/{y}.png: a plain 256 x 256 PNG tile, light grey or a shade lighter by the
 * parity of x + y, so that neighbouring tiles can be told apart. A zoom outside 0..18 or a tile
 * number outside the zoom's 2^zoom x 2^zoom grid is a 404.
 */
public class TileHandler extends StandInHandler {

	private static final int SIZE = 256;

	/** Serves /tiles/ and points the map's tile sources at it. */
	static void register(HttpServer s) {
		StandInServer.mountRoot(s, "/tiles/", new TileHandler());
		String tiles = "http://" + StandInServer.HOST + ":" + StandInServer.port() + "/tiles/";
		System.setProperty("navigation.tiles.ivi", tiles);
		System.setProperty("navigation.tiles.smartway", tiles);
		System.setProperty("navigation.tiles.default", tiles);
	}

	@Override
	protected void serve(HttpExchange ex) throws Exception {
		List<String> p = segments(ex);
		if (p.size() != 4 || !p.get(0).equals("tiles") || !p.get(3).endsWith(".png")) {
			notFound(ex);
			return;
		}
		int zoom;
		int x;
		int y;
		try {
			zoom = Integer.parseInt(p.get(1));
			x = Integer.parseInt(p.get(2));
			y = Integer.parseInt(p.get(3).substring(0, p.get(3).length() - ".png".length()));
		} catch (NumberFormatException e) {
			notFound(ex);
			return;
		}
		int tiles = zoom >= 0 && zoom <= 18 ? 1 << zoom : 0;
		if (x < 0 || y < 0 || x >= tiles || y >= tiles) {
			notFound(ex);
			return;
		}
		BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
		int rgb = ((x + y) % 2 == 0 ? new Color(224, 224, 224) : new Color(240, 240, 240)).getRGB();
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				image.setRGB(i, j, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		send(ex, 200, "image/png", png.toByteArray());
	}
}
