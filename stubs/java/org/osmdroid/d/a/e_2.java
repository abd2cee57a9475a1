// Thin stand-in for osmdroid's shrunk ItemizedIconOverlay.OnItemGestureListener.
package org.osmdroid.d.a;

import org.osmdroid.views.overlay.ItemizedIconOverlay;

public interface e_2<T> extends ItemizedIconOverlay.OnItemGestureListener<T> {
	/** onItemLongPress */
	boolean a(int index, T item);

	/** onItemSingleTapUp */
	boolean b(int index, T item);

	@Override
	default boolean onItemLongPress(final int index, final T item) {
		return a(index, item);
	}

	@Override
	default boolean onItemSingleTapUp(final int index, final T item) {
		return b(index, item);
	}
}
