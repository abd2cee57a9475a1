/*
 * Calls updateVisibility on the held UnknownLocationView each time an animation it listens to
 * ends; the start and repeat callbacks are empty, so the view's state is rechecked once per
 * finished run.
 */
package de.tormetra.navigation.ui.views;

import android.view.animation.Animation;

/**
 * Checks the view's state again when its animation ends, so it restarts while the view is still
 * visible and enabled.
 */
class UnknownLocationAnimationListener implements Animation.AnimationListener {
	final UnknownLocationView view;

	UnknownLocationAnimationListener(final UnknownLocationView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		view.updateVisibility();
	}
}
