/*
 * Draws an osmdroid path overlay with a six-pixel stroke and lets callers set a path effect, such
 * as dashing, on its paint.
 */
package de.ixrolor.baselib.ui.overlay;

import android.content.Context;
import android.graphics.PathEffect;

import org.osmdroid.views.overlay.PathOverlay;

public class StrokedPathOverlay extends PathOverlay {

	public StrokedPathOverlay(int color, Context ctx) {
		super(color, ctx);
		mPaint.setStrokeWidth(6);
	}

	public void setPathEffect(PathEffect pE){
		mPaint.setPathEffect(pE);
	}
}
