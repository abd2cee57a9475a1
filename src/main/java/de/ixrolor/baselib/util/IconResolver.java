/*
 * Maps a server icon file name to an int constant of Drawables by reflection on its public static
 * fields, and gives 0 when nothing matches.
 */
package de.ixrolor.baselib.util;

import android.content.Context;
import android.util.Log;

import de.ixrolor.resources.Drawables;

/**
 * Findet das Bild zu einem Icon-Dateinamen des Servers.
 */
public class IconResolver {

	/**
	 * "bus.png" ergibt das Feld bus aus Drawables.
	 * 
	 * @return die Ressourcen-ID oder 0, wenn es kein solches Bild gibt
	 */
	public static int getIconResourceId(Context context, String iconFile) {
		if (iconFile == null || "".equals(iconFile)) {
			return 0;
		}
		try {
			// replace removes every ".png" in the name; a name with no such field lands in the
			// catch and gives 0.
			return Drawables.class.getField(iconFile.replace(".png", "")).getInt(null);
		} catch (Exception e) {
			Log.e("ICON", "Failure to get drawable id " + iconFile, e);
			return 0;
		}
	}
}
