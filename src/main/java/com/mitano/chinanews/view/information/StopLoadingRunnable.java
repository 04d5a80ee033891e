/*
 * Resets pageNumber to 1 and loads page 1, so LoadColumnTask replaces the list, then saves the
 * refresh time and shows it.
 */
package com.mitano.chinanews.view.information;

/**
 * Pull to refresh of ColumnListActivity: reloads page 1 and stamps the refresh time.
 */
class StopLoadingRunnable implements Runnable {

	private final ColumnListActivity activity;

	StopLoadingRunnable(ColumnListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pageNumber = 1;
		activity.loadPage(1);
		activity.saveRefreshTime();
		activity.showRefreshTime();
	}
}
