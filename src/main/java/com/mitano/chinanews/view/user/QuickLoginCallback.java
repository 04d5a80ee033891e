/*
 * Handles the quick-login screen's answer; a refusal only toasts and leaves the screen open for
 * another try.
 */
package com.mitano.chinanews.view.user;

import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.mitano.chinanews.module.entity.UserEntity;
import com.mitano.chinanews.view.index.RightMenuFragment;

/**
 * 快速登录结果: LoginTask has signed the user in, so the right menu shows the user and the screen
 * closes; a refusal shows the server's message.
 */
class QuickLoginCallback implements LoginCallback {
	private final QuickLoginActivity activity;

	QuickLoginCallback(QuickLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserEntity result) {
		// The keyboard is hidden while the screen's input view is still attached. The menu update
		// and toast follow, and finish comes last.
		activity.toggleInputMethod(InputMethodManager.HIDE_NOT_ALWAYS);
		RightMenuFragment.showUser(result);
		Toast.makeText(activity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onFailure(UserEntity result) {
		Toast.makeText(activity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
