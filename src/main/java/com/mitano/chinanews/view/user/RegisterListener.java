/*
 * After a successful registration, toasts the server's message and starts the login task with the
 * same arguments used to register, so the new user is signed in without retyping.
 */
package com.mitano.chinanews.view.user;

import android.widget.Toast;

import com.mitano.chinanews.module.entity.UserEntity;
import com.mitano.chinanews.util.RequestHelper;

/**
 * 注册结果：成功后用注册的用户名和密码登录
 */
class RegisterListener implements LoginCallback {
	private final UserFragment fragment;

	RegisterListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(UserEntity result) {
		Toast.makeText(UserFragment.context, result.getMessage(), Toast.LENGTH_SHORT).show();
		// registerArgs is reused whole; a login request reads its first two entries as username
		// and password, the same order RegisterTask uses.
		RequestHelper.executeTask(fragment.loginTask, fragment.registerArgs);
	}

	@Override
	public void onFailure(UserEntity result) {
		Toast.makeText(UserFragment.context, result.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
