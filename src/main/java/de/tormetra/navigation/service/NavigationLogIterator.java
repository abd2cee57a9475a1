/*
 * Walks a sorted map of log keys to files in ascending key order, one entry per nextLogKey call,
 * and reads or names the file of the entry last reached.
 */
package de.tormetra.navigation.service;

import de.tormetra.tafdroid.TafLog;
import de.tormetra.tafdroid.a.TextFiles;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;

public class NavigationLogIterator {
	private Iterator iterator = null;
	private Map.Entry currentEntry = null;
	private final SortedMap logFiles;

	public NavigationLogIterator(SortedMap logFiles) {
		this.logFiles = logFiles;
	}

	public long nextLogKey() {
		long logKey = 0;
		if (iterator == null) {
			iterator = logFiles.entrySet().iterator();
		}
		// When no entry is left, or the map is empty, 0 is returned and currentEntry keeps its
		// previous value.
		if (iterator.hasNext()) {
			currentEntry = (Map.Entry) iterator.next();
			logKey = (Long) currentEntry.getKey();
		}
		return logKey;
	}

	public String readCurrentLog() throws FileNotFoundException, UnsupportedEncodingException {
		// Needs a prior nextLogKey call that reached an entry; before that, currentEntry is null.
		File logFile = (File) currentEntry.getValue();
		TafLog.verbose("NavigationLogs", "read navigation log data from file "+logFile);
		return TextFiles.readText(logFile);
	}

	public String currentLogName() {
		return ((File) currentEntry.getValue()).getName();
	}
}
