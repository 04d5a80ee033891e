/*
 * Toasts result.getMessage() for both outcomes of a code request on the binding screen. When
 * Task.run caught an exception, the message is its fixed network-failure text.
 */
package com.mitano.chinanews.view.user;

import android.widget.Toast;

import com.mitano.chinanews.module.entity.UserEntity;

/**
 * 获取验证码结果: the server's message either way.
 */
class SendCodeCallback implements LoginCallback {
	private final ThirdPartyBindingActivity activity;

	SendCodeCallback(ThirdPartyBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserEntity result) {
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(UserEntity result) {
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
