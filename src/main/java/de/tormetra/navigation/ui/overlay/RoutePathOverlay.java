/*
 * Path overlay whose stroke width is 5 density-independent pixels converted to device pixels, with
 * a setter for the path effect of its paint.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;
import android.graphics.PathEffect;

public class RoutePathOverlay extends org.osmdroid.views.overlay.PathOverlay {

    final float strokeWidthDp = 5;

    /**
     * Constructor
     * 
     * @param p_color
     * @param p_context
     */
    public RoutePathOverlay(int p_color, final Context p_context) {
        super(p_color, p_context);

        // configure paint for screen resolution
        float dpiFactor = p_context.getResources().getDisplayMetrics().density;
        // At density 1.5 this gives 5 × 1.5 + 0.5 = 8.0 px.
        float dpiStrokeWidth = this.strokeWidthDp * dpiFactor + 0.5f;

        this.mPaint.setStrokeWidth(dpiStrokeWidth);
    }

    public void setPathEffect(PathEffect effect) {
        this.mPaint.setPathEffect(effect);
    }

}
