/*
 * Increments pageNumber and passes the new value to loadPage; if that load fails, LoadColumnTask
 * sets pageNumber back.
 */
package com.mitano.chinanews.view.information;

/**
 * Load more of ColumnListActivity: loads the next page.
 */
class StartLoadingRunnable implements Runnable {

	private final ColumnListActivity activity;

	StartLoadingRunnable(ColumnListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pageNumber++;
		activity.loadPage(activity.pageNumber);
	}
}
