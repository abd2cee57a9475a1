/*
 * ImageView that plays an "unknown location" animation only while it is both visible and enabled.
 * Each constructor loads the animation and attaches an UnknownLocationAnimationListener. The
 * setVisibility and setEnabled overrides re-run updateVisibility, so the animation starts or
 * clears whenever either state changes.
 */
package de.tormetra.navigation.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import de.tormetra.navigation.resources.ResourceAnim;

public class UnknownLocationView extends ImageView {

	private Animation animation;

	public UnknownLocationView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initAnimation();
	}

	public UnknownLocationView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initAnimation();
	}

	public UnknownLocationView(final Context context) {
		super(context);
		initAnimation();
	}

	@Override
	public void setVisibility(final int visibility) {
		super.setVisibility(visibility);
		updateVisibility();
	}

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		updateVisibility();
	}

	private void initAnimation() {
		this.animation = AnimationUtils.loadAnimation(getContext(), ResourceAnim.unknown_location);
		this.animation.setAnimationListener(new UnknownLocationAnimationListener(this));
		updateVisibility();
	}

	/**
	 * Starts the animation when the view is visible and enabled, for example after
	 * setVisibility(VISIBLE) on an enabled view; becoming GONE, becoming INVISIBLE or being
	 * disabled clears it.
	 */
	final void updateVisibility() {
		if (getVisibility() == View.VISIBLE && this.isEnabled()) {
			startAnimation(this.animation);
		}
		else {
			clearAnimation();
		}
	}
}
