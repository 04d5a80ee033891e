/*
 * Resets the page to 1 before loadPage so the callback clears the list. It then saves and restores
 * the refresh time right after starting the load.
 */
package com.mitano.chinanews.view.picnew;

/**
 * Pull to refresh: loads page 1 again and stamps the refresh time.
 */
class StopRefreshTask implements Runnable {

	private final PicNewsActivity activity;

	StopRefreshTask(PicNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.page = 1;
		activity.loadPage();
		activity.saveRefreshTime();
		activity.restoreRefreshTime();
	}
}
