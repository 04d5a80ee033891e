/*
 * Handles a username/password sign-in. On success it toasts, shows the user in the right menu and
 * refreshes the index; on failure it toasts the server's message.
 */
package com.mitano.chinanews.view.user;

import android.widget.Toast;

import com.mitano.chinanews.module.entity.UserEntity;
import com.mitano.chinanews.view.index.RightMenuFragment;

/**
 * 登录结果：成功后右侧菜单显示用户，回到右侧菜单；若是“我的评论”“我的图片”要求的登录，接着打开该页面
 */
class LoginListener implements LoginCallback {
	private final UserFragment fragment;

	LoginListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(UserEntity result) {
		Toast.makeText(UserFragment.context, "登录成功", Toast.LENGTH_SHORT).show();
		RightMenuFragment.showUser(result);
		UserFragment.refreshIndex();
		// When showBack is false, the user stays on this fragment after signing in.
		if (fragment.showBack) {
			RightMenuFragment.showSelectedFragment();
		}
	}

	@Override
	public void onFailure(UserEntity result) {
		Toast.makeText(UserFragment.context, result.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
