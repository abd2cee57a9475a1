/*
 * Checks for a regular file named debug.key in NavigationLogger's base folder; a folder with that
 * name does not count.
 */
package de.tormetra.navigation.ftp;

import java.io.File;

/**
 * A device counts as a developer's device when the debug key file lies in the folder of the
 * navigation logs ("easynav/debug.key" on the external storage). Nothing here creates it.
 */
public class DebugKeyChecker {

	public static boolean hasDebugKey() {
		return new File(NavigationLogger.getBaseFolder(), "debug.key").isFile();
	}
}
