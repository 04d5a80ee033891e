/*
 * Second step of QQ sign-in: when the user info arrives, it toasts success and signs in with the
 * openid QqAuthListener stored, using type "1" for QQ. The info response itself is not read.
 */
package com.mitano.chinanews.view.user;

import android.widget.Toast;

import com.mitano.chinanews.R;

/**
 * 取到QQ用户信息后，用openid登录我们的服务器
 */
class QqUserInfoListener implements com.tencent.tauth.IUiListener {
	private final UserFragment fragment;

	QqUserInfoListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete(Object response) {
		Toast.makeText(UserFragment.context, R.string.auth_success, Toast.LENGTH_SHORT).show();
		fragment.loginWithThirdParty(UserFragment.qqOpenId, "1");
	}
}
