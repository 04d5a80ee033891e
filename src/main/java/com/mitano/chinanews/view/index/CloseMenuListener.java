/*
 * Holds the IndexActivity it was built with and calls its showSecondaryMenu on every SlidingMenu
 * close callback; nothing else happens on close.
 */
package com.mitano.chinanews.view.index;

import com.slidingmenu.lib.SlidingMenu;

/**
 * 菜单关闭时，右侧菜单回到菜单列表（收起登录、设置等次要页面）
 */
class CloseMenuListener implements SlidingMenu.OnCloseListener {
	private final IndexActivity activity;

	CloseMenuListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.showSecondaryMenu();
	}
}
