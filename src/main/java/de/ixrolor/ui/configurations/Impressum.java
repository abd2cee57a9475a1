/*
 * Shows the imprint of the selected region in a WebView. onCreate starts a loader thread that
 * fetches the HTML; the thread hands it to the WebView through a Handler, and showContent then
 * swaps the progress bar for the WebView and sets the title.
 */
package de.ixrolor.ui.configurations;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

/**
 * Diese Activity stellt das Impressum dar
 */
public class Impressum extends MainActivity {

    /**
     * Set in onCreate before the loader thread starts; the runnable that thread posts reads it to
     * load the HTML.
     */
    WebView webView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.impressum);

        this.webView = (WebView) findViewById(ViewIds.impressum_text);

        this.webView.getSettings().setJavaScriptEnabled(true);

        WebViewClient webViewClient = new ImpressumWebViewClient(this);
        this.webView.setWebViewClient(webViewClient);

        // Lade Impressum in separatem Thread
        Handler handler;
        // Created on the UI thread in onCreate, so runnables the loader thread posts to it run on
        // that thread and may touch views.
        handler = new Handler();
        Runnable onDone = new ImpressumLoadRunnable(this);
        new ImpressumLoaderThread(this, handler, onDone).start();
    }

    /*
     * Wird von der Ladefunktion gerufen, sobald das Impressum angezeigt werden
     * kann.
     */
    final void showContent() {
        ProgressBar progressBar = (ProgressBar) findViewById(ViewIds.impressum_progressbar);
        progressBar.setVisibility(View.GONE);
        this.webView.setVisibility(View.VISIBLE);
        // Region name from region.dat goes after a space, so a title T and region R give the title
        // "T R".
        String region = readFile("region.dat");
        setCustomTitle(new StringBuilder(String.valueOf(getString(StringResources.title_impressum)))
                .append(" ").append(region).toString());
    }

}
