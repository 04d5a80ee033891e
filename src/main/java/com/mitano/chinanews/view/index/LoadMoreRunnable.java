package com.mitano.chinanews.view.index;

/**
 * 上拉加载更多：加载下一页
 */
class LoadMoreRunnable implements Runnable {
	private final HomeFragment f;

	LoadMoreRunnable(HomeFragment f) {
		this.f = f;
	}

	@Override
	public void run() {
		f.page++;
		f.loadData();
	}
}
