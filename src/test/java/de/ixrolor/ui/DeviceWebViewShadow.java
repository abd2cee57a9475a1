/*
 * Shadows WebView so that getZoomControls returns a plain view, as on a device, which lets the
 * network plan screen add that view.
 */
package de.ixrolor.ui;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView has no zoom controls; a device's WebView gives a plain view for them while
 * zoom is supported, as it is by default. The network plan screen adds that view to its window.
 */
@Implements(WebView.class)
public class DeviceWebViewShadow extends ShadowWebView {

	@Implementation
	protected View getZoomControls() {
		// Each call returns a new View on the application context.
		return new View(RuntimeEnvironment.getApplication());
	}
}
