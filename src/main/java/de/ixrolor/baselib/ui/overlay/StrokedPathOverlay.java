package de.ixrolor.baselib.ui.overlay;

import android.content.Context;
import android.graphics.PathEffect;

import org.osmdroid.d.a.q;

public class StrokedPathOverlay extends q {

	public StrokedPathOverlay(int color, Context ctx) {
		super(color, ctx);
		// Width 6 is fixed here. setPathEffect changes only the effect.
		b.setStrokeWidth(6);
	}

	public void setPathEffect(PathEffect pE){
		b.setPathEffect(pE);
	}
}
