/*
 * Host side of BaseFragment: called once its activity is created and on every resume, with the
 * fragment as sender.
 */
package de.ixrolor.baselib.ui.fragments;

import android.os.Bundle;

/**
 * Listener of a {@link BaseFragment}: the activity that hosts the fragment hears when it is
 * created and resumed.
 */
public interface RegionFragment {
	void onFragmentCreated(BaseFragment sender, Bundle savedInstanceState);

	void onFragmentResumed(BaseFragment sender);
}
