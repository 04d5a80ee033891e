/*
 * Ends the third-party binding flow. A bound account's answer is kept as the activity's
 * userEntity, shown in the right menu, its server message toasted and the binding screen closed. A
 * refusal only toasts and leaves the screen open.
 */
package com.mitano.chinanews.view.user;

import android.widget.Toast;

import com.mitano.chinanews.module.entity.UserEntity;
import com.mitano.chinanews.view.index.RightMenuFragment;

/**
 * 绑定结果: the third-party id is bound and its account signed in, so the right menu shows the user
 * and the screen closes; else the server's message shows.
 */
class RegisterCallback implements LoginCallback {
	private final ThirdPartyBindingActivity activity;

	RegisterCallback(ThirdPartyBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserEntity result) {
		activity.userEntity = result;
		RightMenuFragment.showUser(result);
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onFailure(UserEntity result) {
		Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
