/*
 * Shows the server's message after an SMS code request, with the same toast for success and
 * refusal. When Task.run caught an exception, the message is its fixed network-failure text.
 */
package com.mitano.chinanews.view.user;

import android.widget.Toast;

import com.mitano.chinanews.module.entity.UserEntity;

/**
 * 发送短信验证码的结果提示
 */
class CodeListener implements LoginCallback {
	private final UserFragment fragment;

	CodeListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(UserEntity result) {
		Toast.makeText(UserFragment.context, result.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(UserEntity result) {
		Toast.makeText(UserFragment.context, result.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
