/*
 * Manages one navigation hint panel inside an activity container: inflateHint creates or reuses a
 * hint layout, runnables posted to the UI thread fill it, and setCurrentHint decides whether to
 * add, show, hide or swap it. hintView, the hint in charge, is shared with those runnables and
 * with the info-button and animation listeners. setHintShown changes visibility with animations,
 * while showHint and hideHint switch it directly.
 */
package de.tormetra.navigation.ui.hint;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.resources.ResourceAnim;
import de.tormetra.navigation.state.NavigationEvent;
import de.tormetra.navigation.state.NavigationListener;
import de.tormetra.tafdroid.TafLog;

public abstract class NavigationHintView implements NavigationListener {
	
	protected Activity activity;
	private LayoutInflater inflater;
	
	protected ViewGroup container = null;
	public NavigationHint hintView = null;
	private NavigationHint previousHintView = null;
	
	Animation slideInAnimation;
	Animation slideOutAnimation;
	
	protected View infoButton = null;
	protected View switchButton = null;
	
	protected View headerView = null;
	protected View infoView = null;
	protected View waitView = null;
	
	public NavigationHintView(Activity activity, int parentResource, boolean hintToggled) {
		this.activity = activity;
		// The container starts GONE, and nothing in this class makes it visible again.
		container = (ViewGroup) activity.findViewById(parentResource);
		container.setVisibility(View.GONE);
		inflater = LayoutInflater.from(this.activity);
		initViews();
		initAnimations();
		setHintToggled(hintToggled);
	}
	
	protected void initAnimations() {
		slideInAnimation = AnimationUtils.loadAnimation(activity, ResourceAnim.slide_in_top);
		slideOutAnimation = AnimationUtils.loadAnimation(activity, ResourceAnim.slide_out_top);
		
		slideInAnimation.setAnimationListener(new SlideInListener(this));
		slideOutAnimation.setAnimationListener(new SlideOutListener(this));
	}
	
	protected void initViews() {
		this.infoButton = activity.findViewById(Id.navigation_info_button);
		infoButton.setOnClickListener(new InfoButtonListener(this));
		this.switchButton = activity.findViewById(Id.navigation_switch_button);
	}
	
	public void setHeaderVisible(boolean visible) {
		headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	public void setInfoVisible(boolean visible) {
		infoView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setWaitVisible(boolean visible) {
		waitView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Inflate the layout for a route view. Reuses an existing instance if no change in layout is required.
	 * @param layoutId layout to use
	 * @return NavigationHint
	 */
	protected NavigationHint inflateHint(int layoutId) {
		// Reuse path: when the current hint matches layoutId it is returned with its countdown
		// re-enabled, so callers refill the same view instead of adding a new one.
		if(hintView != null && hintView.matchesIndex(layoutId)) {
            hintView.enableCountdown();
            return hintView;
        }
		
		// The view is inflated unattached so that setCurrentHint controls when it joins the
		// container; it takes the layout id as its view id and starts GONE, so nothing shows
		// before that decision.
		View hintV = inflater.inflate(layoutId, container, false);
		hintV.setId(layoutId);
		hintV.setVisibility(View.GONE);
		
		return new NavigationHint(hintV, layoutId);
	}
	
	
	/**
	 * There are three cases. With no hint yet, the new one is added and shown only for SHOW. With
	 * the same instance, visibility changes only when the request differs from the current state,
	 * and KEEP changes nothing. With a different instance, replaceHint swaps them.
	 */
	protected void setCurrentHint(NavigationHint hint, HintVisibility hintVisibility) {
		if(hintView == null) {
			container.addView(hint.getRoot());
			hintView = hint;
			if(hintVisibility == HintVisibility.SHOW) {
				showHint();
			}
		}
		else if(hint == hintView) {
			if(hintView.getRoot().getVisibility() == View.VISIBLE) {
				if(hintVisibility == HintVisibility.HIDE) {
					hideHint();
				}
			}
			else {
				if(hintVisibility == HintVisibility.SHOW) {
					showHint();
				}
			}
		}
		else {
		    replaceHint(hint, hintVisibility);
		}
	}

    /**
     * The container keeps the current hint and the one before it. Example: A is current and B
     * arrives, so A becomes previous and hidden, and B is added. Then C arrives, so A is removed,
     * B becomes previous, and C is added. The new hint becomes visible only for SHOW, so HIDE and
     * KEEP both leave it hidden.
     */
    private void replaceHint(NavigationHint hint, HintVisibility hintVisibility) {
        if(previousHintView != null) {
			container.removeView(previousHintView.getRoot());
		}
        
		previousHintView = hintView;
		
		hint.getRoot().setVisibility(View.GONE);
		container.addView(hint.getRoot());
		hintView = hint;
		
		if(previousHintView.getRoot().getVisibility() == View.VISIBLE) {
			previousHintView.getRoot().setVisibility(View.GONE);
		}
		if(hintVisibility == HintVisibility.SHOW) {
			hintView.getRoot().setVisibility(View.VISIBLE);
		}
    }
	
	public void showHint() {
		if(hintView != null) {
			hintView.getRoot().setVisibility(View.VISIBLE);
		}
	}
	
	public void hideHint() {
		if(hintView != null) {
			hintView.getRoot().setVisibility(View.GONE);
		}
	}
	
	/**
	 * Last wanted shown state, written by toggleHint, setHintToggled and InfoButtonListener; it
	 * does not follow visibility changes made through setCurrentHint.
	 */
	boolean hintToggled = false;
	
	/**
	 * Asks for the opposite of the stored state, then flips it and returns the new value; for
	 * example, stored false shows the hint and returns true.
	 */
	public boolean toggleHint() {
		setHintShown(!hintToggled);
	    hintToggled = !hintToggled;
	    return hintToggled;
	}
	
	/**
	 * Does nothing without a hint, and posts an animated show or hide only when the visible state
	 * actually differs, so repeated calls do not restart the animation.
	 */
	public void setHintShown(boolean visible) {
		if(hintView == null)
            TafLog.info("NavigationHintView","hint view does not exist");
        else {
            if(visible && !isHintVisible())
                activity.runOnUiThread(new ShowHintRunnable(this));
            else if(!visible && isHintVisible())
                activity.runOnUiThread(new HideHintRunnable(this));
        }
	}
	
	public void showWaitForLocationHint(HintVisibility hintVisibility) {
		NavigationHint hintView_waitForGPS = inflateHint(Layout.navigation_wait_for_location_hint);
		setCurrentHint(hintView_waitForGPS, hintVisibility);
	}
	
	protected void showStepHint(final NavigationEvent route, final HintVisibility hintVisibility, final HintType step) {
		activity.runOnUiThread(new WalkHintRunnable(this,step,route,hintVisibility));
	}
	
	
	protected void showStepHintTimed(final NavigationEvent route, final HintVisibility hintVisibility, final HintType step, final boolean showDelay) {
	    activity.runOnUiThread(new TransferHintRunnable(this,step,route,showDelay,hintVisibility));
	}
	
	protected void showInfoHint(final NavigationEvent route, final HintVisibility hintVisibility) {
		activity.runOnUiThread(new InfoHintRunnable(this,route,hintVisibility));
	}

    public void showTimeInfo(long timeLeft, final long distance, long duration) {
	    // This null check guards the posted runnable, which uses hintView without checking it.
	    if (hintView == null) {
            TafLog.error("Navigation", "showTimeInfo: there is no navigation hint view!");
        }
        else {
            // now show time info
            activity.runOnUiThread(new TimeInfoRunnable(this,distance));
        }
	}
	
	
	public View getInfoButton() {
		return infoButton;
	}
	
	public ViewGroup getContainer() {
		return container;
	}

	public void setHintToggled(boolean mistakeButtonAtLeft) {
		this.hintToggled = mistakeButtonAtLeft;
	}
	
	public boolean isHintVisible() {
		return hintView != null && hintView.getRoot().getVisibility() == View.VISIBLE;
	}
}
