/*
 * Writes a ZIP archive entry by entry. open must come first and creates the archive file.
 * addTextEntry stores a string, and addPath stores a file or a whole directory tree, each file
 * streamed through one shared 2048-byte buffer. close finishes the archive and allows open to be
 * called again.
 */
package de.tormetra.tafdroid.zip;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipWriter {
	private static final String LOG_TAG = null;
	
	private ZipOutputStream zipStream = null;
	private byte[] buffer;
	
	

	public void open(File zipFile) throws IOException {
		// Only one archive may be open per instance; a second open before close fails.
		if (zipStream != null)
			throw new IOException("The specified file is already open");
		zipStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
	}
	
	public void close() {
		if (zipStream != null) {
			try {
				zipStream.close();
			} catch (IOException e) {
				Log.e(LOG_TAG, "Failed to close the zip file", e);
			}
			
			// Reset even after a failed close so the writer can be opened again.
			zipStream = null;
		}
	}
	
	public void addTextEntry(String text, String entryName) throws IOException {
		zipStream.putNextEntry(new ZipEntry(entryName));
		try {
			// getBytes encodes with the platform default charset.
			byte[] data = text.getBytes();
			zipStream.write(data, 0, data.length);
		} catch (IOException e) {
			Log.e(LOG_TAG, "failed to add " + entryName + " to zip archive ", e);
			throw e;
		} finally {	
			// closeEntry in finally ends the entry whether or not writing succeeded, readying the
			// stream for the next entry.
			zipStream.closeEntry();
		}
	}

	
	public void addPath(final File pathToAdd) throws IOException {
		// Allocated on first use and reused for every later file copy.
		if (buffer == null)
			buffer = new byte[2048];
		
		if (pathToAdd.isDirectory())
			addDirectory(pathToAdd, pathToAdd.getName() + "/");
		else
			addSingleFile(pathToAdd);
	}

	private void addSingleFile(File file) throws IOException {
		copyFileEntry(file, file.getName());
	}

	private void addDirectory(File directoryToAdd, String entryPrefix) throws IOException {
		String[] files = directoryToAdd.list();
		
		for (int i = 0; i < files.length; i++) {
			File f = new File(directoryToAdd.getPath(), files[i]);
			if (f.isDirectory())
				addDirectory(f, entryPrefix + f.getName() + "/");
			else
				copyFileEntry(f, entryPrefix + files[i]);
		}
	}
	private void copyFileEntry(File inputFile, final String entryName) throws IOException {
		Log.v(LOG_TAG, "add file " + inputFile + " as entry " + entryName);
		
		// The input is opened before the entry is started, so a file that cannot be opened fails
		// without leaving an empty entry behind.
		BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(inputFile), 2048);
		zipStream.putNextEntry(new ZipEntry(entryName));
		
		try {
			int count;

			while ((count = inputStream.read(buffer, 0, 2048)) != -1)
				zipStream.write(buffer, 0, count);
		} catch (IOException e) {
			Log.e(LOG_TAG, "failed to add " + entryName + " to zip archive ", e);
			throw e;
		} finally {	
			// Both the input file and the entry are closed whether copying succeeds or fails.
			inputStream.close();
			zipStream.closeEntry();
		}
	}

}
