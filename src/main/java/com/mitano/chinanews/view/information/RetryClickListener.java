/*
 * Calls loadData with whatever pageNum the fragment holds; the page is not reset here.
 */
package com.mitano.chinanews.view.information;

import android.view.View;

/**
 * A tap on ItemFragment's error layout loads again.
 */
class RetryClickListener implements View.OnClickListener {

	private final ItemFragment fragment;

	RetryClickListener(ItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadData();
	}
}
