/*
 * Uploads a local file or an open input stream to an FTP server with Apache Commons Net, and
 * reports the outcome as a boolean instead of throwing. sendFile opens the file, picks the remote
 * name and hands the stream to sendStream. sendStream connects, logs in, optionally changes
 * directory, switches to binary passive transfer and stores the data under a fixed or
 * server-chosen unique name. Its finally block always passes the stream to closeStream, so callers
 * must not reuse the stream afterwards.
 */
package de.tormetra.navigation.ftp;

import android.util.Log;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;

public class FtpSend {

	/** Send a file by using FTP */
	public static boolean sendFile(final String ftpHostname, final int ftpPort,
			final String ftpUsername, final String ftpPassword,
			final String filePath, final String ftpDir,
			String targetName, final boolean random) {

		// Stays false unless sendStream is reached and succeeds, so a missing or unreadable file
		// gives false.
		boolean result = false;

		try {

			// Get only the filename if targetName is not specified
			if (targetName == null) {

				// A null targetName falls back to the last path element; for example
				// "/data/log/track.txt" is stored as "track.txt".
				final File fileTmp = new File(filePath);
				targetName = fileTmp.getName();
			}

			// The stream is not closed here; sendStream closes it once the upload ends or fails.
			final InputStream inStream = new FileInputStream(filePath);

			result = sendStream(ftpHostname, ftpPort, ftpUsername, ftpPassword,
					inStream, ftpDir, targetName, random);

		} catch (final FileNotFoundException e) {

			System.err.println("FtpSend.sendFile: File not found!");
			e.printStackTrace();
		} catch (final SecurityException secEx) {
			Log.e("FTPSEND", "FtpSend.sendFile: Access to folder/file denied!");
		}

		return result;
	}

	/** FTP's send stream */
	public static boolean sendStream(final String ftpHostname,
			final int ftpPort, final String ftpUsername,
			final String ftpPassword, final InputStream inStream,
			final String ftpDir, final String targetName,
			final boolean random) {

		InputStream tmpInput = inStream;
		boolean result = false;

		try {

			// A null stream is turned into an IOException, so it is logged and returns false just
			// like a network failure.
			if (inStream == null) {
				throw new IOException();
			}

			final FTPClient ftpClient = new FTPClient();

			// set timeouts to 30sec
			ftpClient.setDefaultTimeout(30000);
			ftpClient.setDataTimeout(30000);
			ftpClient.setConnectTimeout(30000);

			ftpClient.connect(ftpHostname, ftpPort);
			ftpClient.login(ftpUsername, ftpPassword);

			if (ftpDir != null) {

				// A failed directory change is only logged; the upload still goes ahead in
				// whatever directory the login left.
				if (ftpClient.changeWorkingDirectory(ftpDir) == false) {

					Log.e("FTPSEND", "change dir to folder " + ftpDir
							+ " failed");
				}
			}

			// Binary mode sends the bytes unchanged, without ASCII line-ending conversion.
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

			// In passive mode the client opens the data connection to a port that the server
			// announces.
			ftpClient.enterLocalPassiveMode();

			if (random) {

				// storeUniqueFile has the server choose a unique name based on targetName instead
				// of reusing the exact name.
				result = ftpClient.storeUniqueFile(targetName, inStream);

			} else {

				result = ftpClient.storeFile(targetName, inStream);
			}

			// If logout or disconnect throws, the store result already set is still returned after
			// the error is logged.
			ftpClient.logout();
			ftpClient.disconnect();

		} catch (final SocketException sockException) {

			Log.e("FTPSEND", "FtpSend: Socket Error!", sockException);

		} catch (final IOException ioException) {

			Log.e("FTPSEND", "FtpSend: IO Error!", ioException);

		} finally {

			// stream can be closed!
			FtpSend.closeStream(tmpInput);
		}

		// return success (true/false);
		return result;
	}

	/** Clean up all streams */
	private static void closeStream(final InputStream inStream) {

		try {

			// Any exception is caught and logged, including one from a null stream, so closing
			// never changes the caller's result.
			inStream.close();

		} catch (final Exception ex) {

			Log.e("FTPSEND",
					"FtpSend.cleanUp: IO Exception while closing input stream!");
		}
	}
}
