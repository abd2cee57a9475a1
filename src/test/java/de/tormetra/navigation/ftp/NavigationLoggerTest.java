/*
 * Exercises NavigationLogger, a static logger that writes one folder per session under
 * logs/<name>, lists timestamped entries for replay, and zips logs for an FTP upload. Each test
 * serves a temporary folder through FtpStandIn and enables the logger. tearDown closes all logs,
 * disables the logger and stops the server, in that order. Because the logger's state is static,
 * this reset is what keeps one test's session out of the next. The tests cover ordering of entries
 * that share a time, an upload holding only a comment, a failed upload followed by cleanup, and
 * the disabled switch.
 */
package de.tormetra.navigation.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.SortedMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.tormetra.standin.FtpStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NavigationLoggerTest {
	@Rule
	public TemporaryFolder ftpRoot = new TemporaryFolder();

	private FtpStandIn ftp;

	@Before
	public void setUp() throws Exception {
		ftp = FtpStandIn.start(ftpRoot.getRoot());
		// The switch is static and global; tearDown turns it off again so tests do not depend on
		// their order.
		NavigationLogger.setEnabled(true);
	}

	@After
	public void tearDown() {
		// Open session files are closed before the server stops and the temporary folder is
		// removed.
		NavigationLogger.closeAll();
		NavigationLogger.setEnabled(false);
		ftp.stop();
	}

	@Test
	public void sessionLogIsWrittenListedForReplayAndUploaded() throws Exception {
		NavigationLogger.startSession("trip");
		// A fresh session has no route until writeRoute is called.
		assertFalse(NavigationLogger.hasRoute());
		NavigationLogger.writeRoute("{\"id\":\"c1\"}");
		// The entries are written out of time order, and two of them share the time 1000, so the
		// listing has to sort them and keep both.
		NavigationLogger.logFeedback(3, new Date(2000));
		NavigationLogger.logUpdateTracking("{\"stationID\":\"7\"}", new Date(1000));
		NavigationLogger.logAcceptRoute("acceptAlternativeRoute,true", new Date(1000));
		NavigationLogger.log("I", "Test", "service line");
		assertTrue(NavigationLogger.hasRoute());

		File session = new File(NavigationLogger.getBaseFolder(), "logs/trip");
		SortedMap<Long, File> entries = NavigationLogger.listLogFiles(session);
		// both entries of time 1000 are kept, in time order, and the route is no entry
		assertEquals(Arrays.asList(1000L, 1001L, 2000L), new ArrayList<Long>(entries.keySet()));
		assertTrue(NavigationLogger.isFeedbackFile(entries.get(2000L).getName()));
		assertTrue(NavigationLogger.isUpdateTrackingFile(entries.get(1000L).getName()));
		assertTrue(NavigationLogger.isAcceptRouteFile(entries.get(1001L).getName()));

		// The target folder is created in the server root before the upload that names it.
		new File(ftpRoot.getRoot(), "dev/dvb").mkdirs();
		// A true result is required here, and exactly one archive must land in the target folder.
		assertTrue(NavigationLogger.uploadLogs("client 1\nhello", 0x05, "dev/dvb"));

		File[] uploads = new File(ftpRoot.getRoot(), "dev/dvb").listFiles();
		assertEquals(1, uploads.length);
		List<String> names = new ArrayList<String>();
		// The archive's entry names are collected so that its contents can be checked without
		// unpacking files.
		ZipInputStream zip = new ZipInputStream(new FileInputStream(uploads[0]));
		for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
			names.add(e.getName());
		}
		zip.close();
		assertTrue(names.toString(), names.contains("comment.txt"));
		assertTrue(names.toString(), names.contains("logs/trip/route.json"));
		// The plain log call goes to service.log in the session folder, next to route.json.
		assertTrue(names.toString(), names.contains("logs/trip/service.log"));
		// deleting after the upload keeps the open session
		assertTrue(session.exists());
	}

	@Test
	public void commentOnlyUploadLeavesLogsOutAndKeepsThem() throws Exception {
		NavigationLogger.startSession("old");
		NavigationLogger.writeRoute("{}");
		NavigationLogger.startSession("current");
		// With flags 0 and an empty path, the archive lands in the server root and holds only
		// comment.txt.
		assertTrue(NavigationLogger.uploadLogs("comment", 0, ""));

		File[] uploads = ftpRoot.getRoot().listFiles();
		assertEquals(1, uploads.length);
		ZipInputStream zip = new ZipInputStream(new FileInputStream(uploads[0]));
		assertEquals("comment.txt", zip.getNextEntry().getName());
		assertEquals(null, zip.getNextEntry());
		zip.close();
		// Logs left out of the upload stay on disk.
		assertTrue(new File(NavigationLogger.getBaseFolder(), "logs/old").exists());
	}

	@Test
	public void uploadFailsWithoutServerAndCleanupSparesOpenSession() throws Exception {
		NavigationLogger.startSession("first");
		NavigationLogger.writeRoute("{}");
		NavigationLogger.startSession("second");
		// With the server stopped, the upload has nowhere to go and reports false.
		ftp.stop();
		assertFalse(NavigationLogger.uploadLogs("comment", 0x05, ""));
		assertTrue(new File(NavigationLogger.getBaseFolder(), "logs/first").exists());

		// A maximum age of 0 removes every closed session but spares the current one, "second".
		NavigationLogger.cleanupOldLogs(0);
		assertFalse(new File(NavigationLogger.getBaseFolder(), "logs/first").exists());
		assertTrue(new File(NavigationLogger.getBaseFolder(), "logs/second").exists());
	}

	@Test
	public void nothingIsWrittenWhileDisabled() {
		NavigationLogger.startSession("quiet");
		// Logging is switched off after the session has started, so the writes below must leave no
		// file or route behind.
		NavigationLogger.setEnabled(false);
		NavigationLogger.writeRoute("{}");
		NavigationLogger.logFeedback(1, new Date(5));
		assertFalse(NavigationLogger.hasRoute());
		assertTrue(NavigationLogger.listLogFiles(
				new File(NavigationLogger.getBaseFolder(), "logs/quiet")).isEmpty());
	}
}
