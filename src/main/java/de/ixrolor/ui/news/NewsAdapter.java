/*
 * Renders NewsItem objects as list rows, each showing the item's title, and reuses a recycled row
 * view when the list supplies one.
 */
package de.ixrolor.ui.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import de.ixrolor.baselib.logic.model.NewsItem;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.ViewIds;

class NewsAdapter extends ArrayAdapter {
	final NewsListActivity activity;
	ArrayList newsItems;
	
	/**
	 * @param activity
	 * @param context
	 * @param initViewIdForList
	 * @param newsItems 
	 */
	public NewsAdapter(NewsListActivity activity, Context context, int initViewIdForList, ArrayList newsItems) {
		super(context, initViewIdForList, newsItems);
		this.activity = activity;
		// The same list given to the superclass is kept so that NewsItemClickListener can find the
		// item behind a tapped position.
		this.newsItems = newsItems;
	}


	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		// A row is inflated only when no recycled view is supplied.
		if (v == null) {
			// get layout_inflater and take the custom list item as custom layout
			LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(Layouts.custom_list_item, null);
		}
		
		NewsItem newsItem = (NewsItem)newsItems.get(position);
		((TextView) v.findViewById(ViewIds.list_item)).setText(newsItem.getTitle());

        return v;
	}
}
