/*
 * After a new account is registered during binding, keeps the answer and goes straight on to bind
 * the third-party id.
 */
package com.mitano.chinanews.view.user;

import android.widget.Toast;

import com.mitano.chinanews.module.entity.UserEntity;
import com.mitano.chinanews.util.RequestHelper;

/**
 * 注册新账号结果: the new account gets the third-party id bound (bindAccountTask); else the
 * server's message shows.
 */
class ResendCodeCallback implements LoginCallback {
	private final ThirdPartyBindingActivity activity;

	ResendCodeCallback(ThirdPartyBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserEntity result) {
		activity.userEntity = result;
		// The argument order is the same as the bind after a sign-in. formParams must hold at
		// least two entries, or building the array throws.
		RequestHelper.executeTask(activity.bindAccountTask, new String[] {activity.thirdPartyFlag, activity.openId,
				activity.formParams[0], activity.formParams[1]});
	}

	@Override
	public void onFailure(UserEntity result) {
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
