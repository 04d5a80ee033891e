/*
 * Clears IndexActivity's exitPending flag when a message with what 0 arrives, and ignores every
 * other what, so only that delayed message ends the wait.
 */
package com.mitano.chinanews.view.index;

import android.os.Handler;
import android.os.Message;

/**
 * 按返回键3秒后，取消“再按一次退出”的状态
 */
class IndexHandler extends Handler {
	private final IndexActivity activity;

	IndexHandler(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.exitPending = false;
		}
	}
}
