/*
 * Raises the shared page counter before loading, so NewsListCallback sees a page above 1 and
 * appends.
 */
package com.mitano.chinanews.view.picnew;

/**
 * Load more: loads the next page.
 */
class StopLoadMoreTask implements Runnable {

	private final PicNewsActivity activity;

	StopLoadMoreTask(PicNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.page++;
		activity.loadPage();
	}
}
