/*
 * Declining the terms writes FALSE to agb.dat and then closes the terms screen.
 */
package de.ixrolor.ui;

import android.view.View;

class AgbDeclineClickListener implements View.OnClickListener {

	final TermsActivity owner;

	AgbDeclineClickListener(TermsActivity v) {
		owner = v;
	}

	public void onClick(View v) {
		owner.writeFile("FALSE", "agb.dat");
		owner.finish();
	}
}
