package de.ixrolor.baselib.logic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import de.ixrolor.resources.ViewIds;
import de.ixrolor.baselib.ui.fragments.RegionFragment;

/**
 * Alternative zur {@link RegionActivity}, nutzt die support Library. 	
 */
public abstract class FragmentHostActivity extends FragmentActivity {
	/**
	 * Weak references let attached fragments be collected; entries are never removed, so cleared
	 * references can remain.
	 */
	private List fragmentRefs = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// As in RegionActivity, the layout is set up before super.onCreate.
		initLayout();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		
		Log.v("BaseFragmentActivity", "onAttachFragment: "+fragment);
		fragmentRefs.add(new WeakReference(fragment));
	}
	
	/**
	 * Erstellt ein Fragment; die Standardimplementierung gibt null zurueck
	 */
	public RegionFragment createFragment(ArrayList pages) {
		// Subclasses override this to supply a fragment; callers must handle null.
		return null;
	}

	/**
	 * Setzt den Titel der Activity im eigenen Titel-View.
	 * 
	 * @param title
	 */
	protected void setCustomTitle(String title) {
		((TextView) findViewById(ViewIds.customTitle)).setText(title);
	}
	
	/**
	 * Ueberladene Methode erstellt den View dieser Acitivty
	 */
	protected void initLayout() {
		// Ueberladen
	}

}
