/*
 * Reports load failures of the network plan page as a connection error message on
 * NetworkPlanDetailActivity.
 */
package de.ixrolor.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.ixrolor.resources.StringResources;

/**
 * WebViewClient für Netzplandetails.
 * 
 */
class NetworkPlanDetailWebViewClient extends WebViewClient {

    final NetworkPlanDetailActivity detailActivity;

    NetworkPlanDetailWebViewClient(NetworkPlanDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        // Error code, description and failing URL are ignored: every error shows the same message,
        // and the page is not reloaded.
        this.detailActivity.showMessage(this.detailActivity.getString(StringResources.msg_connection_error));
    }

}
