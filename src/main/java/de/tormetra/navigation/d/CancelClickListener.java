/*
 * Dialog click handler that ignores the click and does nothing.
 */
package de.tormetra.navigation.d;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int id)
	{}
};
