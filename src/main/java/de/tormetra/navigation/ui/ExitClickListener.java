/*
 * Dialog button handler that finishes the fragment's owner activity, which is read through the
 * fragment at click time rather than at construction.
 */
package de.tormetra.navigation.ui;

import android.content.DialogInterface;

/**
 * Beendet die Activity
 *
 */
class ExitClickListener implements DialogInterface.OnClickListener
{
	final InternalErrorDialogFragment fragment;

	ExitClickListener(InternalErrorDialogFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		fragment.owner.finish();
	}
}
