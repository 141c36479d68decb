/*
 * Loads widget feed items off the main thread and hands a non-empty result to BcnWidget:
 * doInBackground fetches from config.AppConfig.feedsUrl, then onPostExecute installs the list,
 * resets currentIndex to 0 and calls showNextNews.
 */
package com.bank.api;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

public class FeedLoadTask  extends AsyncTask {
	private Exception loadError;
	private Context taskContext;
	final BcnWidget owner;
	List feedItems;

	public FeedLoadTask(BcnWidget widget) {
		owner = widget;
	}

	/**
	 * A malformed feed URL throws from the WidgetFeedFetcher constructor and lands here, giving
	 * null; fetch errors inside fetchFeedItems give a partial or empty list instead.
	 */
	protected List loadFeedItems(Context... params) {
		try {
			this.taskContext = params[0];
			WidgetFeedFetcher fetcher = new WidgetFeedFetcher(this.owner, config.AppConfig.feedsUrl);
			this.feedItems = fetcher.fetchFeedItems();
			return this.feedItems;
		} catch (Exception e) {
			this.loadError = e;
			return null;
		}
	}

	protected void showFeedItems(List items) {
		// Only a non-empty list replaces the widget's items and restarts at index 0; a failed load
		// leaves them as they are.
		if (this.feedItems != null && this.feedItems.size() > 0) {
			this.owner.currentIndex = 0;
			this.owner.newsItems = items;
			this.owner.showNextNews();
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		 return loadFeedItems((Context) params[0]);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showFeedItems((List) result);
	}

}
