/*
 * All state is static and is changed only under the class lock: the enabled flag, the current
 * session folder and the open writers. Line logs go through append, which opens one writer per
 * file name on first use, keeps it open and prefixes each line with the current time. Replayable
 * entries go through writeEntry, which writes one file per entry named by a unique time key. Both
 * paths call session(), which starts a session when none exists, but setEnabled(true) must come
 * first or every write is dropped.
 */
package de.tormetra.navigation.ftp;

import android.location.Location;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import de.tormetra.tafdroid.a.TextFiles;
import de.tormetra.tafdroid.ui.LogCatCollector;
import de.tormetra.tafdroid.zip.ZipWriter;

/**
 * The file log of a navigation session, kept on the external storage under "easynav/logs": one
 * folder per session with the service log, the route, the state machine's transitions, the
 * locations, the acceleration samples, logcat dumps and one file per server reply or user
 * decision. The latter are named "&lt;time&gt;_&lt;kind&gt;" after the navigation time they
 * happened at, so that a session can be replayed ({@link #listLogFiles}). Logs are uploaded
 * zipped to the FTP server given by the system properties "navigation.ftp.host", ".port",
 * ".user" and ".password".
 * <p>
 * Nothing is written while logging is disabled. Errors of the logger itself go to logcat only,
 * since the logger receives TafLog's own lines.
 */
public class NavigationLogger {
	private static final String TAG = "NavigationLogger";

	/** Upload flag: add the session logs to the upload, not only the comment. */
	private static final int UPLOAD_LOGS = 0x01;
	/** Upload flag: delete the uploaded sessions after a successful upload. */
	private static final int DELETE_AFTER_UPLOAD = 0x04;

	/**
	 * File name suffixes of the replayable entries; a file is named by its key followed by the
	 * suffix, such as "12345_feedback.txt". No suffix ends with another, so each file matches
	 * exactly one of the is...File tests.
	 */
	private static final String UPDATE_TRACKING = "_updateTracking.json";
	private static final String MODIFY_CONNECTION = "_modifyConnection.json";
	private static final String MODIFY_CONNECTION_EARLY = "_modifyConnectionEarly.json";
	private static final String SNAP_PASSENGER = "_snapPassenger.json";
	private static final String FEEDBACK = "_feedback.txt";
	private static final String ACCEPT_ROUTE = "_acceptRoute.txt";

	/**
	 * The fixed files of a session; all except the route file are written line by line through
	 * append.
	 */
	private static final String SERVICE_LOG = "service.log";
	private static final String FSM_LOG = "fsm.log";
	private static final String LOCATION_LOG = "location.log";
	private static final String ACCELERATION_LOG = "acceleration.log";
	private static final String LOGCAT_LOG = "logcat.log";
	private static final String ROUTE_FILE = "route.json";

	/**
	 * Starts false, so nothing is written until setEnabled(true).
	 */
	private static boolean enabled = false;
	private static File sessionFolder = null;
	/**
	 * Open append writers keyed by file name. Each stays open until closeAll or
	 * closeAccelerationLog removes it.
	 */
	private static final Map<String, Writer> writers = new HashMap<String, Writer>();

	/**
	 * The folder of all navigation logs.
	 */
	static File getBaseFolder() {
		return new File(Environment.getExternalStorageDirectory(), "easynav");
	}

	private static File getLogFolder() {
		return new File(getBaseFolder(), "logs");
	}

	public static synchronized void setEnabled(boolean enable) {
		enabled = enable;
	}

	public static synchronized boolean isEnabled() {
		return enabled;
	}

	/**
	 * Closes the current session and starts a new one. A null name names it after the current
	 * time.
	 */
	public static synchronized void startSession(String name) {
		closeAll();
		if (name == null) {
			// Names have second precision; the loop below keeps two sessions started in the same
			// second apart.
			name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
		}
		File folder = new File(getLogFolder(), name);
		// A name that is taken gets a counter starting at 2: if "drive" exists, the folder becomes
		// "drive_2", then "drive_3".
		for (int i = 2; folder.exists(); i++) {
			folder = new File(getLogFolder(), name + "_" + i);
		}
		// A failed mkdirs is only logged and the folder still becomes current. Later writes then
		// fail and are logged, and session() tries a new session because the folder does not
		// exist.
		if (!folder.mkdirs()) {
			Log.e(TAG, "Failed to create the log folder " + folder);
		}
		sessionFolder = folder;
	}

	/**
	 * Closes the files of the session. Later entries open them again.
	 */
	public static synchronized void closeAll() {
		for (Iterator<Writer> it = writers.values().iterator(); it.hasNext();) {
			close(it.next());
		}
		writers.clear();
	}

	/**
	 * Whether the current session holds a route.
	 */
	public static synchronized boolean hasRoute() {
		return sessionFolder != null && new File(sessionFolder, ROUTE_FILE).exists();
	}

	public static synchronized void writeRoute(String json) {
		if (enabled) {
			try {
				// Goes through session(), so writing a route starts a session if none exists.
				TextFiles.writeText(new File(session(), ROUTE_FILE), json);
			} catch (IOException e) {
				Log.e(TAG, "Failed to write the route", e);
			}
		}
	}

	// ---- line logs ----------------------------------------------------------------------------

	public static void log(String level, String tag, String msg) {
		append(SERVICE_LOG, level + "/" + tag + ": " + msg);
	}

	public static void log(String level, String tag, String msg, Throwable tr) {
		StringWriter trace = new StringWriter();
		// A null throwable leaves the trace empty, so the text ends with the newline after msg.
		if (tr != null) {
			tr.printStackTrace(new PrintWriter(trace));
		}
		log(level, tag, msg, trace.toString());
	}

	public static void log(String level, String tag, String msg, String exceptionInfo) {
		// Only the first line gets append's time prefix; the exception text follows on its own
		// lines.
		append(SERVICE_LOG, level + "/" + tag + ": " + msg + "\n" + exceptionInfo);
	}

	public static void logFsm(String text) {
		append(FSM_LOG, text);
	}

	/**
	 * One line per location: time, provider, latitude, longitude, accuracy, speed.
	 */
	public static void logLocation(Location location) {
		append(LOCATION_LOG, location.getTime() + ";" + location.getProvider() + ";"
				+ location.getLatitude() + ";" + location.getLongitude() + ";"
				+ location.getAccuracy() + ";" + location.getSpeed());
	}

	public static void logLocationText(String text) {
		append(LOCATION_LOG, text);
	}

	public static void logAcceleration(float x, float y, float z, long time) {
		append(ACCELERATION_LOG, time + ";" + x + ";" + y + ";" + z);
	}

	public static synchronized void closeAccelerationLog() {
		// Removing the writer makes the next logAcceleration reopen the file in append mode. close
		// ignores the null returned when no writer was open.
		close(writers.remove(ACCELERATION_LOG));
	}

	/**
	 * Adds the device log (warnings and errors) to the session.
	 */
	public static void logLogcat() {
		// Checked here so that the device log is not collected while append would drop it anyway.
		if (isEnabled()) {
			append(LOGCAT_LOG, LogCatCollector.collectLog(null).toString());
		}
	}

	// ---- replayable entries -------------------------------------------------------------------

	public static void logUpdateTracking(String json, Date time) {
		writeEntry(UPDATE_TRACKING, json, time);
	}

	public static void logModifyConnection(String json, Date time) {
		writeEntry(MODIFY_CONNECTION, json, time);
	}

	public static void logModifyConnectionEarly(String json, Date time) {
		writeEntry(MODIFY_CONNECTION_EARLY, json, time);
	}

	public static void logSnapPassenger(String json, Date time) {
		writeEntry(SNAP_PASSENGER, json, time);
	}

	/**
	 * "&lt;kind&gt;,&lt;accepted&gt;", as the replay reads it.
	 */
	public static void logAcceptRoute(String text, Date time) {
		writeEntry(ACCEPT_ROUTE, text, time);
	}

	public static void logFeedback(int feedbackId, Date time) {
		writeEntry(FEEDBACK, String.valueOf(feedbackId), time);
	}

	public static boolean isUpdateTrackingFile(String name) {
		return name.endsWith(UPDATE_TRACKING);
	}

	public static boolean isModifyConnectionFile(String name) {
		return name.endsWith(MODIFY_CONNECTION);
	}

	public static boolean isModifyConnectionEarlyFile(String name) {
		return name.endsWith(MODIFY_CONNECTION_EARLY);
	}

	public static boolean isSnapPassengerFile(String name) {
		return name.endsWith(SNAP_PASSENGER);
	}

	public static boolean isFeedbackFile(String name) {
		return name.endsWith(FEEDBACK);
	}

	public static boolean isAcceptRouteFile(String name) {
		return name.endsWith(ACCEPT_ROUTE);
	}

	/**
	 * The replayable entries of a session folder by the time they happened, oldest first.
	 */
	public static SortedMap<Long, File> listLogFiles(File folder) {
		SortedMap<Long, File> logs = new TreeMap<Long, File>();
		// listFiles returns null for a missing folder or an I/O error; the map is then empty.
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				String name = file.getName();
				int separator = name.indexOf('_');
				// A name needs a nonempty prefix before its first "_" and a known suffix; for
				// example, "12345_feedback.txt" is keyed 12345.
				if (separator > 0 && (isUpdateTrackingFile(name) || isModifyConnectionFile(name)
						|| isModifyConnectionEarlyFile(name) || isSnapPassengerFile(name)
						|| isFeedbackFile(name) || isAcceptRouteFile(name))) {
					try {
						// If a key appears twice, only the file put last stays, which is why
						// writeEntry keeps keys unique.
						logs.put(Long.valueOf(name.substring(0, separator)), file);
					} catch (NumberFormatException e) {
						Log.w(TAG, "Not a log entry: " + name);
					}
				}
			}
		}
		return logs;
	}

	// ---- housekeeping -------------------------------------------------------------------------

	/**
	 * Deletes the sessions last written more than the given number of days ago; 0 deletes all.
	 * The open session stays while logging is enabled.
	 */
	public static synchronized void cleanupOldLogs(int days) {
		// 24L makes the product long before it can overflow an int. Seven days gives a limit
		// 604800000 ms before now; zero days makes the limit now, so every folder qualifies.
		long limit = System.currentTimeMillis() - days * 24L * 60L * 60L * 1000L;
		File[] sessions = getLogFolder().listFiles();
		if (sessions != null) {
			for (File folder : sessions) {
				// The open session is spared only while logging is enabled; when disabled, it is
				// deleted like any other.
				boolean open = enabled && folder.equals(sessionFolder);
				if (!open && folder.lastModified() <= limit) {
					delete(folder);
				}
			}
		}
		if (!enabled && sessionFolder != null && !sessionFolder.exists()) {
			sessionFolder = null;
		}
	}

	/**
	 * Uploads the comment and, with {@link #UPLOAD_LOGS}, all session logs as one zip file into
	 * the folder relativePath of the FTP server. With {@link #DELETE_AFTER_UPLOAD} the uploaded
	 * sessions are deleted afterwards, except the open one.
	 *
	 * @return whether the upload succeeded
	 */
	public static boolean uploadLogs(String comment, int type, String relativePath) {
		// The zip is placed in the base folder, next to the logs folder rather than inside it, so
		// it is not packed into itself.
		String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date())
				+ ".zip";
		File zipFile = new File(getBaseFolder(), name);
		boolean result = false;
		try {
			// type is a bit set: 1 adds the logs, 4 deletes after upload, and 5 does both.
			packLogs(comment, (type & UPLOAD_LOGS) != 0, zipFile);
			// the upload runs without the lock, so that logging goes on meanwhile
			result = FtpSend.sendFile(System.getProperty("navigation.ftp.host", "127.0.0.1"),
					Integer.getInteger("navigation.ftp.port", 21),
					System.getProperty("navigation.ftp.user", "easynav"),
					System.getProperty("navigation.ftp.password", "easynav"),
					zipFile.getPath(), relativePath, name, false);
			// Only after a successful upload. cleanupOldLogs(0) then deletes every session, except
			// the open one while logging is enabled.
			if (result && (type & DELETE_AFTER_UPLOAD) != 0) {
				cleanupOldLogs(0);
			}
		} catch (IOException e) {
			Log.e(TAG, "Failed to pack the logs", e);
		} finally {
			// Runs on every path, whether the upload worked, failed or the packing threw.
			zipFile.delete();
		}
		return result;
	}

	private static synchronized void packLogs(String comment, boolean withLogs, File zipFile)
			throws IOException {
		// Closes the writers so that no log file is held open while it is zipped; later lines
		// reopen them.
		closeAll();
		getBaseFolder().mkdirs();
		ZipWriter zip = new ZipWriter();
		try {
			zip.open(zipFile);
			zip.addTextEntry(comment, "comment.txt");
			if (withLogs && getLogFolder().exists()) {
				zip.addPath(getLogFolder());
			}
		} finally {
			zip.close();
		}
	}

	// ---- files --------------------------------------------------------------------------------

	private static File session() {
		// Not synchronized itself; it is called only from synchronized methods, whose lock it
		// relies on. A folder deleted in the meantime starts a new session.
		if (sessionFolder == null || !sessionFolder.exists()) {
			startSession(null);
		}
		return sessionFolder;
	}

	private static synchronized void append(String fileName, String line) {
		if (!enabled) {
			return;
		}
		try {
			Writer writer = writers.get(fileName);
			if (writer == null) {
				// true opens the file for appending, so a reopened file keeps its earlier lines.
				// If opening fails, no writer is stored and the next line tries again.
				writer = new FileWriter(new File(session(), fileName), true);
				writers.put(fileName, writer);
			}
			writer.write(System.currentTimeMillis() + " " + line + "\n");
			// Flushed after every line so that the file is complete up to its last line even if
			// the process ends.
			writer.flush();
		} catch (IOException e) {
			Log.e(TAG, "Failed to write " + fileName, e);
		}
	}

	private static synchronized void writeEntry(String kind, String content, Date time) {
		if (!enabled) {
			return;
		}
		long key = time != null ? time.getTime() : System.currentTimeMillis();
		// one entry per key, so that the replay keeps every entry of the same moment
		while (listLogFiles(session()).containsKey(key)) {
			// Each try rescans the folder, and all entry kinds share the keys. If 1000 and 1001
			// are taken, a new entry at 1000 lands on 1002.
			key++;
		}
		File file = new File(session(), key + kind);
		try {
			TextFiles.writeText(file, content);
		} catch (IOException e) {
			Log.e(TAG, "Failed to write " + file, e);
		}
	}

	private static void close(Writer writer) {
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
				Log.w(TAG, "Failed to close a log", e);
			}
		}
	}

	private static void delete(File file) {
		// Children are deleted first because File.delete does not remove a folder that still has
		// entries; failures are ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
