/*
 * Moves the fragment's page forward by one before loadData, so the request asks for the page after
 * the rows already shown.
 */
package com.mitano.chinanews.view.index;

/**
 * 上拉加载更多：加载下一页
 */
class LoadMoreRunnable implements Runnable {
	private final HomeFragment fragment;

	LoadMoreRunnable(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.page++;
		fragment.loadData();
	}
}
