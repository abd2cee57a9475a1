/*
 * Selects whether FileBrowser lists entries as full paths or relative to the current directory.
 */
package de.tormetra.tafdroid.ui;

enum PathMode {
	ABSOLUTE, RELATIVE
}
