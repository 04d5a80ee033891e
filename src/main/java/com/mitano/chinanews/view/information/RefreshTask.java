/*
 * Sets pageNum to 1 before loadData so the list is replaced, then saves the refresh time and reads
 * it back for display.
 */
package com.mitano.chinanews.view.information;

/**
 * Pull to refresh of ItemFragment: reloads page 1 and stamps the refresh time.
 */
class RefreshTask implements Runnable {

	private final ItemFragment fragment;

	RefreshTask(ItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.pageNum = 1;
		fragment.loadData();
		fragment.saveRefreshTime();
		fragment.readRefreshTime();
	}
}
