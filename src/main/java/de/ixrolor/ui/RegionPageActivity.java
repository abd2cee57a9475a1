/*
 * Shows a region page with a logo and an info text rendered from HTML. onCreate binds the text and
 * logo views and starts a RegionPageLoaderThread with a Handler and a RegionPageRunnable. After
 * the post, the runnable and showContent read the package-visible fields infoHtml, logoBitmap and
 * errorCode. downloadLogo fetches a logo over a URL connection into logoBytes and the private file
 * regionpage_LOGO.dat. loadLogo and readFileBytes read a private file back whole.
 */
package de.ixrolor.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class RegionPageActivity extends MainActivity {

	TextView infoText = null;
	ImageView logoView = null;

	String[] regionParts = null;
	/**
	 * Starts empty; showContent passes it through Html.fromHtml and keeps only the plain text.
	 */
	String infoHtml = "";

	Bitmap logoBitmap = null;
	byte[] logoBytes = null;
	/**
	 * A nonzero value makes RegionPageRunnable show a message by this id instead of calling
	 * showContent.
	 */
	int errorCode = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.regionpage);

		infoText = (TextView) findViewById(ViewIds.regionpage_text);
		logoView = (ImageView) findViewById(ViewIds.regionpage_logo);

		final Handler mHandler = new Handler();
		final Runnable mUpdateInfo = new RegionPageRunnable(this);
		Thread t = new RegionPageLoaderThread(this, mHandler, mUpdateInfo);
		t.start();

	}

	/** Shows the Info text */
	final void showContent() {

		ProgressBar pb = (ProgressBar) findViewById(ViewIds.regionpage_progressbar);
		pb.setVisibility(View.GONE);
		LinearLayout list = (LinearLayout) findViewById(ViewIds.regionpage);
		list.setVisibility(View.VISIBLE);
		ImageView logo = (ImageView) findViewById(ViewIds.regionpage_logo);
		logo.setImageBitmap(logoBitmap);
		TextView text = (TextView) findViewById(ViewIds.regionpage_text);
		// toString drops the styling spans that Html.fromHtml produced, so only the plain text
		// reaches the view.
		text.setText((Html.fromHtml(infoHtml)).toString());
		// The title is the title_region string followed directly by the contents of region.dat.
		String region = this.readFile("region.dat");
		this.setCustomTitle(getString(StringResources.title_region) + region);

	}

	/**
	 * Reads exactly Content-Length bytes (the whole stream when there is none) into logoBytes and
	 * stores them in regionpage_LOGO.dat.
	 * Returns true only when every byte arrived and the file was written.
	 */
	public boolean downloadLogo(String logoURL) {

		boolean successful = false;

		writeFile("", "regionpage_LOGO.dat");

		URL url;
		try {
			url = new URL(logoURL);
			URLConnection ucon = url.openConnection();
			InputStream is = ucon.getInputStream();
			// getContentLength returns -1 when the server sends no length, which the branch below
			// handles.
			int total = ucon.getContentLength();
			BufferedInputStream bis = new BufferedInputStream(is);

			// Unknown length: read the whole body into memory, then re-wrap it so the fixed-size
			// loop below reads from that buffer; for example, a 5000-byte body without a length
			// gives total 5000, and the loop then copies all 5000 bytes from memory.
			if (total < 0) {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				for (int b = bis.read(); b != -1; b = bis.read()) {
					buffer.write(b);
				}
				bis.close();
				total = buffer.size();
				bis = new BufferedInputStream(new ByteArrayInputStream(buffer.toByteArray()));
			}

			// A total of 0 yields an empty array; the loop is skipped, current equals total, and
			// an empty file is written as success.
			logoBytes = new byte[total];
			int current = 0;

			while (current < total) {
				// read may return fewer bytes than asked, so current advances by each partial
				// count until total is reached or the stream ends with -1.
				int result = bis.read(logoBytes, current, logoBytes.length - current);
				if (result == -1) {
					break;
				}
				current += result;
			}

			bis.close();

			// A short body, for example 3000 of an announced 5000 bytes, logs both counts and
			// returns false without writing the logo file.
			if (current != total) {
				Log.i("SAVING IMAGE", "Only read " + current + " bytes; Expected " + total + " bytes");
				return successful;
			} else {

				// MODE_PRIVATE replaces any earlier contents of the file and keeps it readable
				// only by this app.
				FileOutputStream downloadWriter = this.openFileOutput("regionpage_LOGO.dat", MODE_PRIVATE);
				downloadWriter.write(logoBytes);
				downloadWriter.flush();
				downloadWriter.close();

				successful = true;
			}
		} catch (IOException e) {
			// Any IOException from opening the connection, reading or writing lands here and
			// leaves the result false.
			Log.i("SAVING IMAGE", "FAILED. IOException");
		}

		return successful;

	}

	/**
	 * Opens regionpage_LOGO.dat, sizes the array by available() and fills it with a single read;
	 * it returns null when the file cannot be opened or read.
	 */
	final byte[] loadLogo(String filename) {

		byte[] data = null;

		long length = 0;
		Log.i("Length", "" + length);

		FileInputStream fis;

		try {
			fis = openFileInput("regionpage_LOGO.dat");
			data = new byte[fis.available()];
			fis.read(data);

		}

		catch (IOException e) {
			e.printStackTrace();
			data = null;
		}

		return data;

	}

	/**
	 * Same single-read approach for the private file named by filename; a file that does not exist
	 * throws FileNotFoundException, an IOException, so the result is null.
	 */
	final byte[] readFileBytes(String filename) {

		byte[] data = null;

		FileInputStream fis;
		try {
			fis = openFileInput(filename);
			data = new byte[fis.available()];

			fis.read(data);
		}

		catch (IOException e) {
			e.printStackTrace();
			data = null;
		}

		return data;

	}
}
