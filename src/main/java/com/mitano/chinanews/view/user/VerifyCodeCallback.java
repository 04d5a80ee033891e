/*
 * Continues the binding screen's registration once the SMS code is accepted, and toasts the
 * server's message when the code is refused.
 */
package com.mitano.chinanews.view.user;

import android.widget.Toast;

import com.mitano.chinanews.module.entity.UserEntity;

/**
 * 验证码校验结果: with the code checked, the new account's name and password are checked and the
 * account is registered (registerNewAccount); else the server's message shows.
 */
class VerifyCodeCallback implements LoginCallback {
	private final ThirdPartyBindingActivity activity;

	VerifyCodeCallback(ThirdPartyBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserEntity result) {
		// A false result from validateRegisterInput stops the flow with no toast here, and the
		// verify answer's own message is never shown.
		if (activity.validateRegisterInput()) {
			activity.registerNewAccount();
		}
	}

	@Override
	public void onFailure(UserEntity result) {
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
