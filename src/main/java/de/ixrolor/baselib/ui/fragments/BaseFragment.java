/*
 * Lets a host activity track its fragments: the host is taken as a RegionFragment listener on
 * attach, then hears once its own creation has finished and again on every resume.
 */
package de.ixrolor.baselib.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment that reports its creation and resumption to its host activity, which must implement
 * {@link RegionFragment}.
 */
public class BaseFragment extends Fragment {
	RegionFragment fragmentListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host does not implement RegionFragment; both callbacks
		// below rely on this field.
		fragmentListener = (RegionFragment) activity;
	}

	/**
	 * Reported once the host activity is created, so that the host has read its intent by then,
	 * also for a fragment that the host's layout creates.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		fragmentListener.onFragmentCreated(this, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		fragmentListener.onFragmentResumed(this);
	}
}
