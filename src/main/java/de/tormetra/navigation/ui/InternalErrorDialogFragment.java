/*
 * Non-cancelable error dialog whose single exit button is handled by an ExitClickListener built
 * around this fragment. It finds its map activity owner when the dialog is created.
 */
package de.tormetra.navigation.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import de.tormetra.navigation.R;

public class InternalErrorDialogFragment extends DialogFragment {
	MapPosition owner;

	/**
	 * The framework recreates fragments through this public no-argument constructor, which leaves
	 * owner null until onCreateDialog fills it in.
	 */
	public InternalErrorDialogFragment() {
	}

	InternalErrorDialogFragment(MapPosition owner) {
    	this.owner=owner;
    }
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog restored after a rotation was made without an owner: it is the new activity.
        if (owner == null)
            owner = (MapPosition) getActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.internal_error).setCancelable(false).setPositiveButton(
        		R.string.dialog_exit, new ExitClickListener(this));
        return builder.create();
    }
};
