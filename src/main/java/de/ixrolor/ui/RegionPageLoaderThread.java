/*
 * Fills these fields of the RegionPageActivity for its callback: infoHtml, logoBytes, logoBitmap
 * and, after a repository call, regionParts and errorCode. The cache files are read first, and the
 * repository is asked only when the text or the logo is missing.
 */
package de.ixrolor.ui;

import android.graphics.BitmapFactory;
import android.os.Handler;

import de.ixrolor.baselib.logic.TransitDataRepository;

/**
 * Reads cached text and logo, asks the repository when either is missing, decodes the logo, then
 * posts the callback.
 */
class RegionPageLoaderThread extends Thread {

	final RegionPageActivity page;

	private final Handler handler;
	private final Runnable callback;

	RegionPageLoaderThread(RegionPageActivity page, Handler handler, Runnable callback) {
		this.page = page;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void run() {

		String region = page.readFile("region.dat");

		byte[] infoBytes = page.readFileBytes("regionpage.dat");
		// new String(byte[]) decodes with the platform default charset.
		page.infoHtml = infoBytes != null ? new String(infoBytes) : null;
		page.logoBytes = page.loadLogo("regionpage_LOGO.dat");

		// One missing part refetches both; e.g. cached text with a zero-length logo still calls
		// the repository and rewrites regionpage.dat.
		if ("".equals(page.infoHtml) || page.infoHtml == null || page.logoBytes == null || page.logoBytes.length == 0) {
			page.regionParts = TransitDataRepository.getRegionPage(region);
			// errorCode is taken even when regionParts comes back null.
			page.errorCode = TransitDataRepository.getSelectedId();

			// Index 0 holds the info HTML and index 1 the logo URL.
			if (page.regionParts != null) {

				page.infoHtml = page.regionParts[0];
				String logoURL = page.regionParts[1];
				// Only infoHtml is written here; logoBytes is decoded below as it stands after
				// downloadLogo.
				page.writeFile(page.infoHtml, "regionpage.dat");
				page.downloadLogo(logoURL);

			}

		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		// decodeByteArray returns null for data it cannot decode, so logoBitmap may be null.
		page.logoBitmap = page.logoBytes != null
				? BitmapFactory.decodeByteArray(page.logoBytes, 0, page.logoBytes.length, options)
				: null;

		// Posted on every path, so the screen always leaves its loading state.
		handler.post(callback);

	}
}
