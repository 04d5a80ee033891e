/*
 * Moves pageNum forward before loadData, so the next page is requested and its rows are appended
 * to the ones shown.
 */
package com.mitano.chinanews.view.information;

/**
 * Load more of ItemFragment: loads the next page (onLoadFailed steps back again).
 */
class LoadMoreTask implements Runnable {

	private final ItemFragment fragment;

	LoadMoreTask(ItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.pageNum++;
		fragment.loadData();
	}
}
