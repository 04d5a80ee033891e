/*
 * Advances activity.page, loads that page, and ends the list's load-more state; LoadNewsTask steps
 * the page back if the load fails.
 */
package com.mitano.chinanews.view.city;

/**
 * Runs after a pull to load more: asks for the next page.
 */
class StopLoadMoreTask implements Runnable {

	private final CityNewsListActivity activity;

	StopLoadMoreTask(CityNewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.page++;
		activity.loadNews(activity.page);
		activity.listView.stopLoadMore();
	}
}
