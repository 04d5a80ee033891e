/*
 * A tap anywhere on the error layout calls loadData again; the fragment's page number is left
 * unchanged.
 */
package com.mitano.chinanews.view.index;

import android.view.View;

/**
 * 点击错误提示布局，重新加载
 */
class RetryClickListener implements View.OnClickListener {
	private final HomeFragment fragment;

	RetryClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadData();
	}
}
