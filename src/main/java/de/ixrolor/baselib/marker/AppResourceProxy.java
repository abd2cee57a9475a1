package de.ixrolor.baselib.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;

import de.ixrolor.resources.Drawables;
import de.tormetra.navigation.resources.StringIds;

/**
 * Looks up the app's own resources by the key's name and falls back to the
 * defaults when there is none.
 */
public class AppResourceProxy extends org.osmdroid.DefaultResourceProxyImpl {

	private final Context context;
	/** The defaults; a plain DefaultResourceProxyImpl, whose own class finds osmdroid's bundled images. */
	private final org.osmdroid.DefaultResourceProxyImpl defaults;

	public AppResourceProxy(final Context pContext) {
		super(pContext);
		this.context = pContext;
		this.defaults = new org.osmdroid.DefaultResourceProxyImpl(pContext);
	}

	@Override
	public Bitmap getBitmap(org.osmdroid.ResourceProxy.bitmap pKey) {
		try {
			// The id comes from a static int field of Drawables named like the key. Any
			// exception, such as no field of that name, falls back to the default.
			Field f = Drawables.class.getDeclaredField(pKey.name());
			return BitmapFactory.decodeResource(context.getResources(),
					f.getInt(null));
		} catch (final Exception e) {
			return defaults.getBitmap(pKey);
		}
	}

	@Override
	public Drawable getDrawable(org.osmdroid.ResourceProxy.bitmap pKey) {
		try {
			Field f = Drawables.class.getDeclaredField(pKey.name());
			return context.getResources().getDrawable(f.getInt(null));
		} catch (final Exception e) {
			return defaults.getDrawable(pKey);
		}
	}

	@Override
	public String getString(org.osmdroid.ResourceProxy.string pKey) {
		try {
			// Same lookup by name in StringIds, falling back to the default string on any
			// exception.
			Field f = StringIds.class.getDeclaredField(pKey.name());
			return context.getString(f.getInt(null));
		} catch (final Exception e) {
			return defaults.getString(pKey);
		}
	}
}
