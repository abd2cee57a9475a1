/*
 * Shows one news item. onCreate starts a NewsDetailTask for the URL extra, or after a
 * configuration change reattaches the retained task, and the task's completion sets newsItem and
 * calls showNews. showNews writes the item's date, headline and HTML body, adding a link to
 * further information when there is one. Each creation also increments the "newsCounter" usage
 * counter.
 */
package de.ixrolor.ui.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import de.ixrolor.baselib.logic.model.NewsItem;
import de.ixrolor.main.MainActivity;
import de.ixrolor.resources.Layouts;
import de.ixrolor.resources.StringResources;
import de.ixrolor.resources.ViewIds;

public class NewsDetailActivity extends MainActivity {	
	NewsItem newsItem = null;
	private DateFormat dateFormat = null;
	
	
	/*
	 * Lifecycle methods
	 */
	
	@Override
    public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

        setContentView(Layouts.news_detail_web);
        
        // Full-style date format in the device locale, used by showNews for the date line.
        dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
		
        loadNews();
        
        // increment usage counter
    	incrementCounter("newsCounter");
	}


	/*
	 * Used to persist a loading task across a configuration change
	 */
	private NewsDetailTask loader = null;
	 
	@Override
    public Object onRetainNonConfigurationInstance() {
    	// Detaching stops the running task from calling into this instance after it goes away;
    	// loadNews in the new instance reattaches it.
    	if(loader != null) {
    		loader.detachActivity();
    	}
    	return loader;
	}
     
	/**
	 * Loads news from API
	 */
	private void loadNews() {
		loader = (NewsDetailTask) getLastNonConfigurationInstance();
		if(loader == null) {
			
			String url = getIntent().getStringExtra("URL");
        	// Without a URL extra no task starts and the screen stays unfilled.
        	if(url != null) {
				loader = new NewsDetailTask(this, url);
				loader.execute(new Void[0]);
			}
			
		} else {
			loader.attachActivity(this);
			
			// If the task finished while no activity was attached, its result is copied and shown
			// here; otherwise deliverResult calls showNews later.
			if(loader.getStatus() == AsyncTask.Status.FINISHED) {
				newsItem = loader.newsItem;
				showNews();
			}
		}
	}
	
	public void showNews() {
		if(newsItem != null) {
			
			String title = newsItem.getTitle();
			String textDate = newsItem.getValidFrom();
			String text = newsItem.getText();
			
			// The date is expected to start as yyyy-MM-dd and is cut at characters 0 to 3, 5 to 6
			// and 8 to 9. A month of "03" becomes 2 because Calendar months count from zero.
			if(textDate.length() > 0) {	
				String year = textDate.substring(0, 4);
		        String month = textDate.substring(5,7);
		        String day = textDate.substring(8,10);
		        
				Calendar calendar = new GregorianCalendar(Integer.valueOf(year), Integer.valueOf(month)-1, Integer.valueOf(day));
				((TextView) findViewById(ViewIds.news_detail_date)).setText(dateFormat.format(calendar.getTime()));
			}
			TextView txtHeadline = (TextView) findViewById(ViewIds.news_detail_headline);
			WebView txtNews = (WebView) findViewById(ViewIds.news_detail_text);
			
			txtHeadline.setText(title);
			
	        String link = newsItem.getLink();
	        if (link.length() >= 1) {  
	        	// When a link exists, it is appended as an anchor after a dashed separator line.
	        	String moreInformation = "<br /><br />------------------<br /><br /><br /><br /><a href=" + link + ">" + getString(StringResources.further_information) + "</a>";
	        	text += moreInformation;
	        }
	        
			// Every occurrence of "strong" is replaced with "b", in text as well as in tags. The
			// null base URL means relative links have no base.
			txtNews.loadDataWithBaseURL(null, text.replace("strong", "b"), "text/html", "utf-8", null);
			
			// A news_type extra of 0 switches the screen title to the about text.
			if (getIntent().getIntExtra("news_type", -1) == 0)
				setCustomTitle(getString(StringResources.title_about_ixrolor));
		}
	}
	
	
}
