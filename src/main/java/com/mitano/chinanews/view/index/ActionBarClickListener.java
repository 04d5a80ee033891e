/*
 * Sends the two title-bar buttons to the sliding menu by view id: the left button opens or shuts
 * the main menu, and the right one shows the secondary menu. Any other id does nothing.
 */
package com.mitano.chinanews.view.index;

import android.view.View;

import com.mitano.chinanews.R;

/**
 * 标题栏按钮：左按钮开关左侧菜单，右按钮打开右侧菜单
 */
class ActionBarClickListener implements View.OnClickListener {
	private final IndexActivity activity;

	ActionBarClickListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			activity.slidingMenu.toggle();
			break;
		case R.id.right_btn:
			activity.slidingMenu.showSecondaryMenu();
			break;
		default:
			break;
		}
	}
}
