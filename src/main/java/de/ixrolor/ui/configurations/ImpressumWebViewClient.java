package de.ixrolor.ui.configurations;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Verhindert, dass Links im Impressum geöffnet werden.
 */
class ImpressumWebViewClient extends WebViewClient {
    final Impressum owner;
    ImpressumWebViewClient(Impressum owner) {
         this.owner = owner;
    }

	/**
	 * Returning true cancels every navigation from a clicked link, so the loaded page stays.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Brich die URL-Öffnen-Anfrage einfach ab
		return true;
	}
}
