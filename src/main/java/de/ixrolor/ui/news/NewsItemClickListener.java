/*
 * Opens NewsDetailActivity for the tapped news row and passes the item's title, date, text and
 * resource URI as extras.
 */
package de.ixrolor.ui.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import de.ixrolor.baselib.logic.model.NewsItem;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final NewsListActivity activity;
	private final NewsAdapter adapter;

	NewsItemClickListener(NewsListActivity context, NewsAdapter adapter) {
		this.activity = context;
		this.adapter = adapter;
	}
	
	   @Override
	   public void onItemClick(AdapterView parent, View view, int position, long id) {
		    NewsItem newsItem = (NewsItem) adapter.newsItems.get(position);
			Intent newsDetail = new Intent(activity.context, activity.resolveActivity(NewsDetailActivity.class));
			newsDetail.putExtra("title", newsItem.getTitle());
			newsDetail.putExtra("validFrom", newsItem.getValidFrom());
			newsDetail.putExtra("text", newsItem.getText());
			// NewsDetailActivity fetches the item again from this URL extra.
			newsDetail.putExtra("URL", newsItem.getResourceUri());
			activity.startActivity(newsDetail);
	   }
}
