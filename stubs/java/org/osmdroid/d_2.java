// Thin stand-in for osmdroid's shrunk ResourceProxy (org.osmdroid.ResourceProxy) with its shrunk lookups.
package org.osmdroid;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface d_2 extends ResourceProxy {
	/** getBitmap */
	Bitmap a(e_2 pResId);

	/** getDrawable */
	Drawable b(e_2 pResId);

	/** getString */
	String a(f pResId);
}
