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
		fragmentListener = (RegionFragment) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentListener.onFragmentCreated(this, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		fragmentListener.onFragmentResumed(this);
	}
}
