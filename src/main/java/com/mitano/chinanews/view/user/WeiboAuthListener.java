/*
 * Toasts a fixed authorization success or failure string; neither method reads result or its
 * server message.
 */
package com.mitano.chinanews.view.user;

import android.widget.Toast;

import com.mitano.chinanews.R;
import com.mitano.chinanews.module.entity.UserEntity;

/**
 * 微博授权结果提示
 */
class WeiboAuthListener implements LoginCallback {
	private final UserFragment fragment;

	WeiboAuthListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(UserEntity result) {
		Toast.makeText(UserFragment.context, R.string.auth_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(UserEntity result) {
		Toast.makeText(UserFragment.context, R.string.auth_failed, Toast.LENGTH_SHORT).show();
	}
}
