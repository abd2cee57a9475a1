/*
 * Records a click in the route direction dialog. The extra last position marks not in list, any
 * other position stores that route, and the dialog is then dismissed.
 */
package de.tormetra.navigation.ui;

import android.view.View;
import android.widget.AdapterView;

import de.tormetra.navigation.session.RouteInfo;

class RouteDirectionItemListener implements AdapterView.OnItemClickListener {
	final RouteDirectionDialog dialog;

	RouteDirectionItemListener(RouteDirectionDialog dialog) {
		        this.dialog = dialog;
		    }

	public void onItemClick(AdapterView parent, View view, int position, long id) {
				if (position >= dialog.items.size())
					dialog.notInList = true;
				else 
					dialog.selected = (RouteInfo) dialog.items.get(position);

				// Dismissing fires any dismiss listener on the dialog, which can then read the
				// values set above.
				dialog.dismiss();
			}

}
