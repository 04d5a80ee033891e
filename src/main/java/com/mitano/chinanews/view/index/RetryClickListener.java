package com.mitano.chinanews.view.index;

import android.view.View;

/**
 * 点击错误提示布局，重新加载
 */
class RetryClickListener implements View.OnClickListener {
	private final HomeFragment f;

	RetryClickListener(HomeFragment f) {
		this.f = f;
	}

	@Override
	public void onClick(View v) {
		f.loadData();
	}
}
