/*
 * Title-less dialog listing route directions for the user to choose from. A click either stores
 * the chosen RouteInfo in selected or sets notInList, then dismisses the dialog. The outcome is
 * read afterwards through getSelectedItem and isNotInList.
 */
package de.tormetra.navigation.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.ixrolor.navigation.types.route.Route;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.resources.Layout;
import de.tormetra.navigation.session.RouteInfo;

import java.util.List;

/**
 * A dialog which shows a list of connections.
 */

public class RouteDirectionDialog extends Dialog {
	/**
	 * Stays null when the not-in-list row is chosen or when the dialog is dismissed without a
	 * choice.
	 */
	RouteInfo selected = null;
	boolean notInList = false;

	final List items;

	public RouteDirectionDialog(Context context, Route currentRoute, List routes) {
		super(context);
		// requestWindowFeature must run before setContentView, or Android throws an exception.
		this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

		items = routes;

		setContentView(Layout.route_direction_dialog);

		ListView listView = (ListView) findViewById(Id.route_direction_listview);
		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(new RouteDirectionAdapter(this, getContext()));
		listView.setOnItemClickListener(createItemClickListener());
	}

	public RouteInfo getSelectedItem() {
		return selected;
	}

	public boolean isNotInList() {
		return notInList;
	}

	private AdapterView.OnItemClickListener createItemClickListener() {

		return new RouteDirectionItemListener(this);

	}
}
