package com.mitano.chinanews.view.index;

/**
 * 下拉刷新：重新加载第一页，并更新刷新时间
 */
class RefreshRunnable implements Runnable {
	private final HomeFragment f;

	RefreshRunnable(HomeFragment f) {
		this.f = f;
	}

	@Override
	public void run() {
		f.page = 1;
		f.loadData();
		f.saveRefreshTime();
		f.restoreRefreshTime();
	}
}
