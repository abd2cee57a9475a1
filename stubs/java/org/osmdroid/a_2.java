// Thin stand-in for osmdroid's shrunk DefaultResourceProxyImpl: hands lookups on to the real one.
package org.osmdroid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class a_2 extends DefaultResourceProxyImpl implements d_2 {
	/** The real proxy, whose own class finds the bundled images. */
	private final DefaultResourceProxyImpl real;

	public a_2(final Context pContext) {
		super(pContext);
		real = new DefaultResourceProxyImpl(pContext);
	}

	@Override
	public Bitmap a(final e_2 pResId) {
		return real.getBitmap(pResId.real());
	}

	@Override
	public Drawable b(final e_2 pResId) {
		return real.getDrawable(pResId.real());
	}

	@Override
	public String a(final f pResId) {
		return real.getString(pResId.real());
	}

	/** The library asks by the real names; keys that have a shrunk twin go through it. */
	@Override
	public Bitmap getBitmap(final ResourceProxy.bitmap pResId) {
		final e_2 key = shrunk(e_2.class, pResId.name());
		return key != null ? a(key) : real.getBitmap(pResId);
	}

	@Override
	public Drawable getDrawable(final ResourceProxy.bitmap pResId) {
		final e_2 key = shrunk(e_2.class, pResId.name());
		return key != null ? b(key) : real.getDrawable(pResId);
	}

	@Override
	public String getString(final ResourceProxy.string pResId) {
		final f key = shrunk(f.class, pResId.name());
		return key != null ? a(key) : real.getString(pResId);
	}

	private static <T extends Enum<T>> T shrunk(final Class<T> type, final String name) {
		for (final T key : type.getEnumConstants()) {
			if (key.name().equals(name)) {
				return key;
			}
		}
		return null;
	}
}
