/*
 * Resets paging to page 1 and reloads it, stores the refresh time and shows it again, then ends
 * the list's pull-to-refresh state.
 */
package com.mitano.chinanews.view.city;

/**
 * Runs after a pull to refresh: reloads page 1 and stamps the refresh time.
 */
class StopRefreshTask implements Runnable {

	private final CityNewsListActivity activity;

	StopRefreshTask(CityNewsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.page = 1;
		activity.loadNews(1);
		activity.saveRefreshTime();
		activity.restoreRefreshTime();
		activity.listView.stopRefresh();
	}
}
