/*
 * Fetches the imprint HTML for the stored region off the UI thread and hands it back through the
 * Handler.
 */
package de.ixrolor.ui.configurations;

import android.os.Handler;

import de.ixrolor.baselib.logic.TransitDataRepository;

class ImpressumLoaderThread extends Thread {
	final Impressum owner;
	private final Handler handler;
	private final Runnable onDone;

	ImpressumLoaderThread(Impressum owner, Handler handler, Runnable onDone) {
		this.owner = owner;
		this.handler = handler;
		this.onDone = onDone;
	}

	@Override
	public void run() {
	    String region_key = this.owner.readFile("region.dat");
	    final Impressum impressum = this.owner;
	    final String html = TransitDataRepository.getImpressum(region_key);
	    this.handler.post(new Runnable() {
	        @Override
	        public void run() {
	            impressum.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	        }
	    });
		// Posted after the loading runnable on the same Handler, so the HTML is already passed to
		// the WebView when onDone runs.
		this.handler.post(this.onDone);
	}
}
