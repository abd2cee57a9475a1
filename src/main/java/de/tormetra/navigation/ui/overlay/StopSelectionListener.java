/*
 * Tracks a single selected marker for the overlay's gestures. A tap selects a marker, and a second
 * tap on it clears the selection and, if a callback is set, resets the overlay's selection too.
 * Long presses are accepted with no state change.
 */
package de.tormetra.navigation.ui.overlay;

import android.content.Context;

import org.osmdroid.views.overlay.ItemizedIconOverlay.OnItemGestureListener;
import org.osmdroid.views.overlay.OverlayItem;

public class StopSelectionListener implements OnItemGestureListener {
	
	private StepItemizedOverlay callback;

	private OverlayItem selected = null;

	@Override
	public boolean onItemLongPress(int index, Object item) {
		return acceptSelection(index, (RouteMarker) item);
	}

	@Override
	public boolean onItemSingleTapUp(int index, Object item) {
		return toggleSelected(index, (RouteMarker) item);
	}

	public StopSelectionListener(Context context) {

	}

	public void setCallback(StepItemizedOverlay callback) {
		this.callback = callback;
	}

	public boolean isSelected(RouteMarker stopMarker) {
		return selected == stopMarker;
	}

	public boolean acceptSelection(int index, RouteMarker item) {
		return true;
	}

	/**
	 * Compares by identity, and tapping a different marker replaces the selection silently. It
	 * always returns true, marking the gesture handled.
	 */
	public boolean toggleSelected(int index, RouteMarker item) {
		if (item == selected) {
			if (callback != null) {
				callback.resetSelection();
				callback.selectedItem = null;
			}
			selected = null;
		} else {
			selected = item;
		}
		return true;
	}
	
}
