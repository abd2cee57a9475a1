/*
 * Shows one network plan page in a WebView. NetworkPlanOpenDetailRunnable fills the URL extra with
 * the resolved resource URI, and "/html" is appended before loading. Load errors are reported
 * through NetworkPlanDetailWebViewClient.
 */
package de.ixrolor.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

/**
 * Activity zur Darstellung eines Regionalplans.
 * 
 */
public class NetworkPlanDetailActivity extends MainActivity {

    private WebView webView;

    /**
     * Zoom controls span the full width at the bottom of the content frame.
     */
    private static final FrameLayout.LayoutParams zoomParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getApplicationContext();
        // Both WebView databases are deleted on every create, before the WebView is used.
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");

        setContentView(Layouts.netzplan_detail);

        webView = ((WebView) findViewById(ViewIds.webview));

        // Uri für Regionalplan holen
        String uri = getIntent().getStringExtra("URL") + "/html";

        // A URL extra of base/plan is loaded as base/plan/html.
        Log.i("URL", uri);

        FrameLayout decorView = (FrameLayout) getWindow().getDecorView()
                .findViewById(android.R.id.content);
        View zoomControls = this.webView.getZoomControls();
        // The WebView's zoom controls are attached to the window's content frame and then hidden
        // at once.
        decorView.addView(zoomControls, zoomParams);
        zoomControls.setVisibility(View.GONE);

        // The wide viewport is only enabled on API level 14 and above.
        if (Build.VERSION.SDK_INT >= 14) {
            //hole und setze Wide View Port
            webView.getSettings().setUseWideViewPort(true);
        }

        webView.loadUrl(uri);
        webView.setWebViewClient(new NetworkPlanDetailWebViewClient(this));

        // Counts each opening of a plan under "mapCounter".
        this.incrementCounter("mapCounter");
    }
}
