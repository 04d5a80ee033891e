/*
 * Resets page to 1 before loadData so the list is replaced, then saves the refresh time and shows
 * it through restoreRefreshTime.
 */
package com.mitano.chinanews.view.index;

/**
 * 下拉刷新：重新加载第一页，并更新刷新时间
 */
class RefreshRunnable implements Runnable {
	private final HomeFragment fragment;

	RefreshRunnable(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.page = 1;
		fragment.loadData();
		fragment.saveRefreshTime();
		fragment.restoreRefreshTime();
	}
}
